/*
 * Turns decoded server messages, passed in as plain Object, into the client's own models for
 * several card and quiz games. Each static method casts its argument to one message type, copies
 * fields out by fixed list positions, and returns either a model object or an Object[] whose slot
 * order the caller must know. Most methods keep no state, but three write shared singletons: the
 * Bacay join writes BemConfig.maxBet, the Chan join writes BemConfig.time and may set
 * BemContext.instance.username, and jumpTinhDiemReceived may set BemContext.instance.balance. Most
 * exceptions are caught and printed, and the method then returns null, a default, or a partly
 * filled result.
 */
package htg.beme.tienlen.data;

import htg.beme.tienlen.BemConfig;
import htg.beme.tienlen.BemContext;
import htg.beme.tienlen.Util;
import htg.beme.tienlen.gambling.BacayResult;
import htg.beme.tienlen.gambling.CardMapper;
import htg.beme.tienlen.gambling.ChanPlayer;
import htg.beme.tienlen.gambling.ChanResult;
import htg.beme.tienlen.gambling.GuiBai;
import htg.beme.tienlen.gambling.MaubinhPlayerResult;
import htg.beme.tienlen.gambling.PhomAnQuanResult;
import htg.beme.tienlen.gambling.PhomPlayer;
import htg.beme.tienlen.gambling.PhomResult;
import htg.beme.tienlen.gambling.PhomTable;
import htg.beme.tienlen.gambling.PokerPlayer;
import htg.beme.tienlen.gambling.QuizPlayer;
import htg.beme.tienlen.gambling.QuizQuestion;
import htg.beme.tienlen.gambling.QuizResult;
import htg.beme.tienlen.gambling.TienlenMbResult;
import htg.beme.tienlen.gambling.TlmbDropResult;
import htg.beme.tienlen.gambling.XocdiaPlayer;
import htg.beme.tienlen.parceableobject.AvatarInfo;
import htg.beme.tienlen.parceableobject.BacayPlayer;
import htg.beme.tienlen.parceableobject.LiengPlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayer;
import htg.beme.tienlen.proto.CommonVectorValue;
import htg.beme.tienlen.proto.ExperienceInfo;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.GambPlayerResult;
import htg.beme.tienlen.proto.GambResultResponse;
import htg.beme.tienlen.proto.GambTable;
import htg.beme.tienlen.proto.Item;
import htg.beme.tienlen.proto.JoinTableResponse;
import htg.beme.tienlen.proto.ListGambTableResponse;
import htg.beme.tienlen.proto.OlpQuestion;
import htg.beme.tienlen.proto.PhomListBo;
import htg.beme.tienlen.proto.PhomSendCard;
import htg.beme.tienlen.proto.PhomSendCardResponse;
import htg.beme.tienlen.proto.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Stateless holder for the parsers below. Every method is static, so callers use it without
 * creating an instance.
 */
public class KParser2
{
	/**
	 * Returns {Vector of GameItem, Long balance}, or null if any step throws. For example, two
	 * items with ids 5 and 9 give a two-entry vector followed by the user's balance.
	 */
	public static Object [] getMyItem(Object obj)
	{
		try
		{
			UserInfo rps = (UserInfo)obj;
			Vector vItem = new Vector();
			Vector items = rps.getLstItem();
			for(int i=0; i<items.size(); i++)
			{
				Item itmProto = (Item)items.elementAt(i);
				// Only the id and quantity come from the message. The name, price-like fields and
				// description are filled with empty strings and zeros.
				vItem.addElement(new GameItem(itmProto.getId(), "", 0, itmProto.getQuantity(), 0, ""));
			}

			long balance = rps.getBalance();
			return new Object[] {vItem, new Long(balance)};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}

	/**
	 * Builds one PhomTable per GambTable and keeps the server's order, so tables[i] matches list
	 * entry i. An empty list gives an empty array, not null.
	 */
	public static PhomTable[] getListTableResult(Object obj)
	{
		try
		{
			ListGambTableResponse rps = (ListGambTableResponse)obj;
			Vector vGambTbl = rps.getLstTable();
			PhomTable[] tables = new PhomTable[vGambTbl.size()];
			for(int i=0; i<tables.length; i++)
			{
				GambTable tbl = (GambTable)vGambTbl.elementAt(i);
				// The two boolean flags are true only when the wire value is exactly 1. Both name
				// arguments are left empty because the listing message carries no names.
				PhomTable kTable = new PhomTable(tbl.getId(), tbl.getRoomId(), "", "", tbl.getNumPlayer()
							, (tbl.getIsPlaying() == 1), (tbl.getIsLocked() == 1), tbl.getMaxPlayer()); 
				tables[i] = kTable;
			}
			return tables;
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}

	/**
	 * Returns {PokerPlayer[], Long blind, table name, turn username, Long common pot, Integer max
	 * players, card vector}. Any exception makes the whole result null.
	 */
	public static Object[] getJoinPokerTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			Vector vPlayerProto = rps.getLstPlayer();
			PokerPlayer[] kPlayers = new PokerPlayer[vPlayerProto.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer player = (GambPlayer)vPlayerProto.elementAt(i);
				
				boolean playing = false;
				// playing starts false, so this line always takes the wire flag, which is true
				// only when isPlaying equals 1.
				if (!playing) playing = (player.getIsPlaying()==1);
				
				PokerPlayer kPlayer = new PokerPlayer(player.getUsername(), player.getId(), "", player.getSeatPosition()
						, (player.getIsHost() == 1), (player.getIsReady() == 1), playing);
				kPlayer.balance = player.getBalance();
				int gender = player.getGender();
				Vector vAvtId = player.getLstAvatarId();
				// The avatar ids arrive as a raw Vector and are copied into a typed list for
				// AvatarInfo. Each element is cast to Integer, so an element of any other type
				// throws and the whole join result becomes null.
				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				kPlayer.imgAvatar = player.getImgAvatar();
				kPlayer.screen_name = player.getScreenName();
				kPlayer.gender = player.getGender();
				kPlayer.pokerMoney = player.getPokerMoney();
				kPlayer.pokerStatus = player.getPokerStatus();
				// The pot money sent for this player is stored as the player's current blind.
				kPlayer.currentBlind = player.getPokerPotMoney();
				kPlayer.quiter = player.getQuiter();
				kPlayer.desc = player.getDesc();
				kPlayers[i] = kPlayer;
			}

			long deposit = rps.getBlind();
			String tblName = rps.getTableName();
			String turn = rps.getTurn();
			long commonPot = rps.getChickenKoin();
			// The max-player count comes from the MaxTo field and is narrowed through
			// Util.safeLongToInt.
			int maxplayer = Util.safeLongToInt(rps.getMaxTo());
			Vector<Integer> cards = rps.getACard();
			System.out.println("MAXPLA="+maxplayer);
			return new Object[] {kPlayers, deposit, tblName, turn, commonPot, maxplayer, cards};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	/**
	 * Always returns a three-slot array. Slots hold the first three raw entries of the int list,
	 * which are Long objects. If the list has fewer entries, the missing slots stay null.
	 */
	public static Object[] getLeaveXocdiaTableResult(Object obj)
	{
		Object[] ret = new Object[3];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			ret[0] = vInt.elementAt(0);
			ret[1] = vInt.elementAt(1);
			ret[2] = vInt.elementAt(2);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	/**
	 * Returns {XocdiaPlayer[], Long blind, table name, Integer common pot, Integer max players,
	 * Integer time, Integer host}. Returns null on any failure.
	 */
	public static Object[] getJoinXocdiaTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			Vector vPlayerProto = rps.getLstPlayer();
			XocdiaPlayer[] kPlayers = new XocdiaPlayer[vPlayerProto.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer player = (GambPlayer)vPlayerProto.elementAt(i);
				boolean playing = false;
				if (!playing) playing = (player.getIsPlaying()==1);
				
				XocdiaPlayer kPlayer = new XocdiaPlayer(player.getUsername(), player.getId(), "", player.getSeatPosition()
						, (player.getIsHost() == 1), (player.getIsReady() == 1), playing);
				kPlayer.balance = player.getBalance();
				int gender = player.getGender();
				Vector vAvtId = player.getLstAvatarId();
				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				kPlayer.imgAvatar = player.getImgAvatar();
				kPlayer.screen_name = player.getScreenName();
				kPlayer.gender = player.getGender();
				kPlayer.desc = player.getDesc();
				kPlayer.quiter = player.getQuiter();
				kPlayers[i] = kPlayer;
			}

			// For this game the speed-type field carries a time value, and the
			// current-question-number field carries the host seat. Both are narrowed to int, and
			// so are the pot and max player count.
			int time = Util.safeLongToInt(rps.getSpeedType());
			long deposit = rps.getBlind();
			String tblName = rps.getTableName();
			int commonPot = Util.safeLongToInt(rps.getChickenKoin());
			int maxplayer = Util.safeLongToInt(rps.getMaxTo());
			int host = Util.safeLongToInt(rps.getOlpCurrentQuestionNumber());
			System.out.println("MAXPLA="+maxplayer);
			return new Object[] {kPlayers, deposit, tblName, commonPot, maxplayer, time, host};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}

	/**
	 * Returns {BacayPlayer[], blind, table name, speed type, max bet, chicken pot, total-question
	 * field}. Like the other join parsers, it returns null on failure.
	 */
	public static Object[] getJoinBacayTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			Vector vGambPlayer = rps.getLstPlayer();
			// Stores the max bet in shared config before the player loop runs. If a later step
			// throws, the new max bet is still kept even though the method returns null.
			BemConfig.maxBet = rps.getMaxTo();
			System.out.println("=MaxBet>>"+BemConfig.maxBet);
			BacayPlayer[] kPlayers = new BacayPlayer[vGambPlayer.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer player = (GambPlayer)vGambPlayer.elementAt(i);
				
				boolean playing = false;
				if (!playing) playing = (player.getIsPlaying()==1);
				
				BacayPlayer kPlayer = new BacayPlayer(player.getUsername(), player.getId(), "", player.getSeatPosition()
						, (player.getIsHost() == 1), (player.getIsReady() == 1), playing, new ArrayList<Integer>());
				kPlayer.balance = player.getBalance();
				kPlayer.pokerMoney = player.getPokerMoney();
				kPlayer.pokerStatus = player.getPokerStatus();
				int gender = player.getGender();
				Vector vAvtId = player.getLstAvatarId();
				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				kPlayer.blind = player.getBlind();
				kPlayer.imgAvatar = player.getImgAvatar();
				kPlayer.screen_name = player.getScreenName();
				kPlayer.gender = player.getGender();
				kPlayer.quiter = player.getQuiter();
				kPlayer.desc = player.getDesc();
				Vector<Integer> vShow = player.getBacayLstShowCard();
				// A null show-card vector is skipped, which leaves the player's vShowCardId empty.
				if(vShow!=null)
				for(int j=0;j<vShow.size();j++){
					kPlayer.vShowCardId.add(vShow.get(j));
				}
				System.out.println("name: " + player.getScreenName() + ", desc: " + player.getDesc());
			    kPlayers[i] = kPlayer;
			}
			return new Object[] {kPlayers, rps.getBlind(), rps.getTableName(), rps.getSpeedType(), rps.getMaxTo(), rps.getChickenKoin() , rps.getOlpTotalQuestion()};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	/**
	 * Returns {LiengPlayer[], blind, table name, max-to value, chicken pot, speed type}, or null
	 * if anything throws.
	 */
	public static Object[] getJoinLiengTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			Vector vGambPlayer = rps.getLstPlayer();
			LiengPlayer[] kPlayers = new LiengPlayer[vGambPlayer.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer player = (GambPlayer)vGambPlayer.elementAt(i);
				boolean playing = false;
				if (!playing) playing = (player.getIsPlaying()==1);

				LiengPlayer kPlayer = new LiengPlayer(player.getUsername(), player.getId(), "",
						player.getSeatPosition(), (player.getIsHost() == 1),
						(player.getIsReady() == 1), playing);
				kPlayer.balance = player.getBalance();
				int gender = player.getGender();
				Vector vAvtId = player.getLstAvatarId();
				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				kPlayer.blind = player.getBlind();
				kPlayer.screen_name = player.getScreenName();
				// isUpbo is true only when the wire value is 1.
				kPlayer.isUpbo = (player.getIsUpBo() == 1);
				System.out.println("PLAYER="+player.getIsUpBo());
				// The show-card ids are copied into tmpc, but tmpc is never given to the player.
				// This vector must still be non-null, because a null here throws and makes the
				// whole join return null.
				Vector vCid = player.getBacayLstShowCard();
				ArrayList<Integer> tmpc = new ArrayList<Integer>();
				for (int j = 0; j < vCid.size(); j++) {
					tmpc.add((Integer) vCid.get(j));
				}
				kPlayer.imgAvatar = player.getImgAvatar();
				kPlayer.gender = player.getGender();
				kPlayer.screen_name = player.getScreenName();
				kPlayer.quiter = player.getQuiter();
				kPlayer.desc = player.getDesc();
				System.out.println("name: " + player.getScreenName() + ", desc: " + player.getDesc());
				kPlayers[i] = kPlayer;
			}
			int to=rps.getSpeedType();
			return new Object[] {kPlayers, rps.getBlind(), rps.getTableName(),rps.getMaxTo(), rps.getChickenKoin(),to};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}

	/**
	 * Returns {QuizPlayer[], Long deposit, Integer total questions, Integer current question
	 * number, QuizQuestion or null, table name}. The question slot is null when the table has no
	 * current question.
	 */
	public static Object[] getJoinQuizTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			Vector vGambPlayer = rps.getLstPlayer();
			QuizPlayer[] kPlayers = new QuizPlayer[vGambPlayer.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer gambPlayer = (GambPlayer)vGambPlayer.elementAt(i);
				boolean playing = false;
				if (!playing) playing = (gambPlayer.getIsPlaying()==1);
				
				// The current answer and the point score are passed straight into the QuizPlayer
				// constructor.
				int answer = gambPlayer.getOlpCurrentAnswer();
				int point = gambPlayer.getOlpPoint();
				QuizPlayer kPlayer = new QuizPlayer(gambPlayer.getUsername(), gambPlayer.getId(), "", gambPlayer.getSeatPosition()
						, (gambPlayer.getIsHost() == 1), (gambPlayer.getIsReady() == 1), playing, answer, point);
				kPlayer.balance = gambPlayer.getBalance();
				int gender = gambPlayer.getGender();
				Vector vAvtId = gambPlayer.getLstAvatarId();

				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				kPlayers[i] = kPlayer;
			}

			Long deposit = new Long(rps.getBlind());
			Integer numQuestion = new Integer(rps.getOlpTotalQuestion());
			Integer curQuestion = new Integer(rps.getOlpCurrentQuestionNumber());
			
			QuizQuestion quizQuestion = null;
			OlpQuestion protoQuest = rps.getOlpCurrentQuestion();
			// The answers arrive as two parallel lists: int entry i is the 1-based slot for string
			// entry i. For example, ints [2,1] with strings ["B","A"] give the array ["A","B"]. A
			// slot outside 1..size throws, and then the whole join result becomes null.
			if(protoQuest != null)
			{
				CommonVectorValue protoAnswers = protoQuest.getLstAnswer();
				Vector vInt = protoAnswers.getLstIntValue();
				Vector vString = protoAnswers.getLstStringValue();
				String[] arrAnswer = new String[vInt.size()];
				for(int i=0; i<arrAnswer.length; i++)
				{
					int idx = (int)((Long)vInt.elementAt(i)).longValue();
					String text = (String)vString.elementAt(i);
					arrAnswer[idx-1] = text;
				}
				
				int questionId = protoQuest.getId();
				String question = protoQuest.getContent();
				quizQuestion = new QuizQuestion(questionId, question, arrAnswer);
			}
			
			return new Object[] {kPlayers, deposit, numQuestion, curQuestion, quizQuestion, rps.getTableName()};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}

	/**
	 * Returns {PhomPlayer[], Long deposit, table name}, or null on failure.
	 */
	public static Object[] getJoinPhomTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			Vector vPlayerProto = rps.getLstPlayer();
			PhomPlayer[] kPlayers = new PhomPlayer[vPlayerProto.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer player = (GambPlayer)vPlayerProto.elementAt(i);
				boolean playing = false;
				if (!playing) playing = (player.getIsPlaying()==1);
				
				PhomPlayer kPlayer = new PhomPlayer(player.getUsername(), player.getId(), ""
						, player.getSeatPosition(), (player.getIsHost() == 1), (player.getIsReady() == 1), playing);
				kPlayer.balance = player.getBalance();
				int gender = player.getGender();
				Vector vAvtId = player.getLstAvatarId();
				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				// The played, stolen and shown card lists are appended to the player's existing
				// lists, in that order.
				kPlayer.vIdCardDrop.addAll(player.getPhomLstPlayCard());
				kPlayer.vIdCardCatched.addAll(player.getPhomLstStealCard());
				kPlayer.vIdCardOnhand.addAll(player.getPhomLstShowCard());
				kPlayer.imgAvatar = player.getImgAvatar();
				kPlayer.screen_name = player.getScreenName();
				kPlayer.gender = player.getGender();
				kPlayer.quiter = player.getQuiter();
				kPlayer.desc = player.getDesc();
				
				System.out.println(player.getScreenName());
				System.out.println("name: " + player.getScreenName() + ", desc: " + player.getDesc());
				
				// card ids of the laid-down sets, separated by -1
				Vector vIdCardHa=player.getBacayLstShowCard();
				List<List<Integer>> arrPhom=new ArrayList<List<Integer>>();
				List<Integer> phom=new ArrayList<Integer>();
				// For example, [3,4,5,-1,7,8] gives [[3,4,5],[7,8]]. The final group has no
				// closing -1 and is added when the last index is reached. A trailing -1 adds no
				// empty group, but two -1 values in a row add an empty group.
				for(int k=0;k<vIdCardHa.size();k++){
					int tmp=(Integer)vIdCardHa.get(k);
					if(tmp==-1){
						arrPhom.add(phom);
						phom=new ArrayList<Integer>();
					}else{
						phom.add(tmp);
					}
					if(k==vIdCardHa.size()-1){
						if(phom.size()>0) arrPhom.add(phom);
					}
				}
				kPlayer.vPhom=arrPhom;
				kPlayers[i] = kPlayer;
			}

			long deposit = rps.getBlind();
			String tblName = rps.getTableName();
			return new Object[] {kPlayers, deposit, tblName};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	/**
	 * Returns {TienlenPlayer[], Long deposit, table name, table name}. The table name fills both
	 * of the last two slots.
	 */
	public static Object[] getJoinTienlenMbTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			Vector vGambPlayer = rps.getLstPlayer();
			TienlenPlayer[] kPlayers = new TienlenPlayer[vGambPlayer.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer protoPlayer = (GambPlayer)vGambPlayer.elementAt(i);
				boolean playing = false;
				if (!playing) playing = (protoPlayer.getIsPlaying()==1);
				
				TienlenPlayer kPlayer = new TienlenPlayer(protoPlayer.getUsername(), protoPlayer.getId(), "", protoPlayer.getSeatPosition()
						, (protoPlayer.getIsHost() == 1), (protoPlayer.getIsReady() == 1), playing);
				kPlayer.balance = protoPlayer.getBalance();
				int gender = protoPlayer.getGender();
				Vector vAvtId = protoPlayer.getLstAvatarId();
				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				// The number of cards left in each hand comes from this player's own field.
				kPlayer.numCardLeft = protoPlayer.getTlNumCardLeft();
				kPlayer.imgAvatar = protoPlayer.getImgAvatar();
				kPlayer.screen_name = protoPlayer.getScreenName();
				kPlayer.gender = protoPlayer.getGender();
				kPlayer.quiter = protoPlayer.getQuiter();
				kPlayer.desc = protoPlayer.getDesc();
				System.out.println("name: " + protoPlayer.getScreenName() + ", desc: " + protoPlayer.getDesc());
			    kPlayers[i] = kPlayer;
			}
			Long deposit = new Long(rps.getBlind());
			return new Object[] {kPlayers, deposit, rps.getTableName(), rps.getTableName()};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}

	/**
	 * Copies the first three raw int entries, which are Long objects, into a three-slot array.
	 * Slots whose entries are missing stay null.
	 */
	public static Object[] getLeaveBacayChuongTableResult(Object obj)
	{
		Object[] ret = new Object[3];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			ret[0] = vInt.elementAt(0);
			ret[1] = vInt.elementAt(1);
			ret[2] = vInt.elementAt(2);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}

	/**
	 * Reads two strings, the leaving user and the new host, then one raw int into slots 0 to 2.
	 * Slots 3 and 4 of the five-slot array are never set, so they stay null.
	 */
	public static Object[] getLeaveBacayTableResult(Object obj)
	{
		Object[] ret = new Object[5];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			String userLeave = (String)vString.elementAt(0);
			String tableHost = (String)vString.elementAt(1);
			
			ret[0] = userLeave;
			ret[1] = tableHost;
			ret[2] = vInt.elementAt(0);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}

	/**
	 * Uses the same layout as the Bacay leave parser: the leaving user, the host, then the first
	 * raw int entry. Slots 3 and 4 stay null.
	 */
	public static Object[] getLeaveQuizTableResult(Object obj)
	{
		Object[] ret = new Object[5];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			
			Vector vString = rps.getLstStringValue();
			String userLeave = (String)vString.elementAt(0);
			String tableHost = (String)vString.elementAt(1);
			
			ret[0] = userLeave;
			ret[1] = tableHost;
			ret[2] = vInt.elementAt(0);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}

	/**
	 * Returns only the string entries, in order, and ignores the int list. On failure it returns a
	 * one-element array holding an empty string, so the caller never gets null.
	 */
	public static Object[] getLeavePokerTableResult(Object obj)
	{
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vString = rps.getLstStringValue();
			Vector vInt = rps.getLstIntValue();
			
			Object []t = new Object[vString.size()];
			
			for(int i=0; i<vString.size(); i++)
			{
				t[i] = vString.get(i); 
			}
			
			return t;
		}
		catch(Exception e){e.printStackTrace();}
		return new Object[] {""};
	}

	/**
	 * Result layout is {leaving user, host, turn, Integer status}. The status Long is narrowed to
	 * int. If fewer than three strings are present, the exception leaves every slot null.
	 */
	public static Object[] getLeavePhomTableResult(Object obj)
	{
		Object[] ret = new Object[4];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vString = rps.getLstStringValue();
			Vector vInt = rps.getLstIntValue();
			
			String from = (String)vString.elementAt(0);
			String tableHost = (String)vString.elementAt(1);
			String turn = (String)vString.elementAt(2);
			int status = (int)((Long)vInt.elementAt(0)).longValue();
			
			ret[0] = from;
			ret[1] = tableHost;
			ret[2] = turn;
			ret[3] = new Integer(status);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Same layout as the Phom leave parser, plus slot 4, which is true only when the second int
	 * entry equals 1.
	 */
	public static Object[] getLeaveTienlenMbTableResult(Object obj)
	{
		Object[] ret = new Object[5];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			String from = (String)vString.elementAt(0);
			String tableHost = (String)vString.elementAt(1);
			String turn = (String)vString.elementAt(2);
			int status = (int)((Long)vInt.elementAt(0)).longValue();
			boolean isKick = ((int)(((Long)vInt.elementAt(1)).longValue()) == 1);
			
			ret[0] = from;
			ret[1] = tableHost;
			ret[2] = turn;
			ret[3] = new Integer(status);
			ret[4] = new Boolean(isKick);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Always returns a User, even on failure. Fields set before an exception keep their values,
	 * and fields after it keep their defaults.
	 */
	public static User getUserInfoResult(Object obj)
	{
		User user = new User();
		try
		{
			htg.beme.tienlen.proto.User protoUser = (htg.beme.tienlen.proto.User)obj;
			user.setUsername(protoUser.getUsername());
			user.setBalance(protoUser.getBalance());
			int gender = protoUser.getGender();
			user.setImgAvatar(protoUser.getImgAvatar());
			user.setGuildIcon(protoUser.getGuildIcon());
			user.setGuildName(protoUser.getGuildName());
			user.setStatus(protoUser.getUserStatus());
			user.setGender(gender);
			user.setFullname(protoUser.getName());
			user.setRelationship(protoUser.getRelationship());
			user.setPhone(protoUser.getMobile());
			user.setAddress(protoUser.getAddress());
			user.setInfo(protoUser.getAddtionInfor());
			user.setBirthDay(protoUser.getBirthday());
			user.setExperience(protoUser.getExperience());
			user.setGod(protoUser.getGod());
			// The rank is taken from the session field.
			user.setRank(protoUser.getSession());
			// Falls back to the username when the screen name is null or empty. For example, a
			// screen name "" with username "abc" gives "abc".
			user.screen_name = (protoUser.getScreenName()==null||protoUser.getScreenName().equals(""))?protoUser.getUsername():protoUser.getScreenName();
			user.addtionInfo = protoUser.getAddtionInfor();
			// Each ExperienceInfo becomes one GameLevel, appended to vLevel in server order. The
			// win rate fills the percent-to-next-level value.
			Vector vExp = protoUser.getExp();
			for(int i=0; i<vExp.size(); i++)
			{
				ExperienceInfo exp = (ExperienceInfo)vExp.elementAt(i);
                User.GameLevel level = new User.GameLevel();
                level.setLevel(exp.getLevel());
                level.setLoose(exp.getLooseMatch());
                level.setWin(exp.getWinMatch());
                level.setPercentToNextLevel(exp.getRate());
                level.setGame(exp.getGameTitle());
                level.setExp(exp.getExperience());
                user.vLevel.addElement(level);
			}
			return user;
		}
		catch(Exception e){e.printStackTrace();}
		return user;
	}
	
	/**
	 * Needs at least two strings, the sender and the message. Otherwise it returns null.
	 */
	public static ChatMessage getChatMessage(Object obj)
	{
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vString = rps.getLstStringValue();
			String from = (String)vString.elementAt(0);
			String message = (String)vString.elementAt(1);
			
			return new ChatMessage(from, message);
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	/**
	 * With no ints, the type defaults to 1. Type 1 reads sender, message and time. Type 0 reads
	 * only a message. Any other type falls through and returns null.
	 */
	public static ChatMessage getChatMessage2(Object obj)
	{
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vString = rps.getLstStringValue();
			Vector vInt = rps.getLstIntValue();
			int type = 1;
			if(vInt.size()>0)
				type = (int)((Long)vInt.elementAt(0)).longValue();
			
			if(type==1){
				String from = (String)vString.elementAt(0);
				String message = (String)vString.elementAt(1);
				String time = (String)vString.elementAt(2);
				return new ChatMessage(from, message, time);
			}else if(type==0){
				String message = (String)vString.elementAt(0);
				return new ChatMessage(message,type);
			}
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	/**
	 * With no ints, the type is -1 and the result uses the sender form. A type of 0 or more uses
	 * the typed form, which drops the sender. Both strings are read in either case, so fewer than
	 * two strings gives null.
	 */
	public static ChatMessage getChatMessage3(Object obj)
	{
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vString = rps.getLstStringValue();
			Vector vInt = rps.getLstIntValue();
			int type = -1;
			if(vInt.size()>0)
				type = (int)((Long)vInt.elementAt(0)).longValue();
			
			String from = "";
			String message = "";
			from = (String)vString.elementAt(0);
			message = (String)vString.elementAt(1);
			if(type>-1)
				return new ChatMessage(message,type);
			return new ChatMessage(from, message);
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	/**
	 * The int list sets the count. For each index i, one ReadyStatus pairs string i with whether
	 * int i equals 1. For example, ints [1,0] with strings ["a","b"] give a ready, b not ready. A
	 * shorter string list makes the result null.
	 */
	public static Object[] getReadyStatus(Object obj)
	{
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Object[] os = new Object[vInt.size()];
			for(int i=0; i<os.length; i++)
			{
				ReadyStatus rs = new ReadyStatus((String)vString.elementAt(i), (((Long)vInt.elementAt(i)).intValue() == 1));
				os[i] = rs;
			}
			return os;
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	/**
	 * The cast runs before the try block, so a message of the wrong type throws to the caller
	 * instead of being caught here.
	 */
	public static Object[] getLiengStartGameResult(Object obj)
	{
		Object[] ret = new Object[4];
		CommonVectorValue rps=(CommonVectorValue)obj;
		try {
			String turn=(String)rps.getLstStringValue().elementAt(0);
			Vector vInt=rps.getLstIntValue();
			// The first int is the chicken pot, kept as a Long, and the second is the point,
			// turned into an Integer.
			Long chickKoin=(Long)vInt.elementAt(0);
			Integer point=((Long)vInt.elementAt(1)).intValue();
			// Removing index 0 twice drops the two header values from that vector, so the loop
			// sees only what comes after them. For example, [500,7,12,30] gives a pot of 500, a
			// point of 7 and ret[3] = [12,30].
			vInt.removeElementAt(0);
			vInt.removeElementAt(0);
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			ret[0]=chickKoin;
			ret[1]=point;
			ret[2]=turn;
			ret[3]=vInt1;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
		
	}
	
	/**
	 * Only slot 0 is filled, with the int list narrowed to Integers. Slot 1 stays null. As in the
	 * Lieng parser, the cast sits outside the try block.
	 */
	public static Object[] getBacayStartGameResult(Object obj) {
		Object[] ret = new Object[2];
		CommonVectorValue rps = (CommonVectorValue) obj;
		try {
			Vector<Integer> vInt = new Vector<Integer>();
			for (int i = 0; i < rps.getLstIntValue().size(); i++) {
				vInt.add((int) ((Long) rps.getLstIntValue().elementAt(i))
						.longValue());
			}
			ret[0] = vInt;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Hands back both raw vectors as they are: the ints, which are still Longs, and the strings.
	 * The caller must handle the Long elements.
	 */
	public static Object[] getBacayNewStartGameResult(Object obj) {
		Object[] ret = new Object[2];
		CommonVectorValue rps = (CommonVectorValue) obj;
		try {
			ret[0] = rps.getLstIntValue();
			ret[1] = rps.getLstStringValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Slot 0 holds the card ids as converted by CardMapper for display. Slot 1 holds the first
	 * string entry.
	 */
	public static Object[] getTlmbStartGameResult(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			ret[0] = CardMapper.convertCardTienlenToRender(rps.getLstIntValue());
			ret[1] = rps.getLstStringValue().elementAt(0);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Slot 0 holds the card ids narrowed to Integer. Slot 1 holds the first string. If the cards
	 * parse but the string list is empty, slot 1 stays null.
	 */
	public static Object[] getMaubinhStartGameResult(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			System.out.println("RPS="+obj);
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vCard=rps.getLstIntValue();
			Vector<Integer> vInt=new Vector<Integer>();
			for(int i=0;i<vCard.size();i++){
				vInt.add((int)((Long)vCard.elementAt(i)).longValue());
			}
			ret[0]=vInt;
			ret[1]=rps.getLstStringValue().elementAt(0);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}

	/**
	 * Uses the same 1-based answer mapping as the quiz join. If a slot is out of range, ret[0]
	 * stays null instead of the whole result being null.
	 */
	public static Object[] getQuizStartGameResult(Object obj)
	{
		Object[] ret = new Object[1];
		try
		{
			OlpQuestion rps = (OlpQuestion)obj;
			CommonVectorValue vAnswer = rps.getLstAnswer();
			Vector vInt = vAnswer.getLstIntValue();
			Vector vString = vAnswer.getLstStringValue();
			
			String[] arrAnswer = new String[vInt.size()];
			for(int i=0; i<arrAnswer.length; i++)
			{
				int idx = (int)((Long)vInt.elementAt(i)).longValue();
				String text = (String)vString.elementAt(i);
				arrAnswer[idx-1] = text;
			}
			
			int questionId = rps.getId();
			String question = rps.getContent();
			ret[0] = new QuizQuestion(questionId, question, arrAnswer);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * The layout is reversed from the other start parsers: slot 0 is the first string, and slot 1
	 * is the card list narrowed to Integers.
	 */
	public static Object[] getPhomStartGameResult(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			String from = (String)vString.elementAt(0);
			ret[0] = from;
			ret[1] = vInt1;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Result layout is {username, first raw int entry as a Long, turn}. The username and turn are
	 * the first and second strings.
	 */
	public static Object[] getPhomDropCardResult(Object obj)
	{
		Object[] ret = new Object[3];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();

			String username = (String)vString.elementAt(0);
			String turn = (String)vString.elementAt(1);
			ret[0] = username;
			ret[1] = vInt.elementAt(0);
			ret[2] = turn;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Always returns a TlmbDropResult. Fields set before a parse or index failure stay set, and
	 * later ones keep their defaults.
	 */
	public static TlmbDropResult getTlmbDropCardResult(Object obj)
	{
		TlmbDropResult ret = new TlmbDropResult();
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = CardMapper.convertCardTienlenToRender(rps.getLstIntValue());
			Vector vString = rps.getLstStringValue();

			Vector vCardId = vInt;
			ret.username = (String)vString.elementAt(0);
			ret.turn = (String)vString.elementAt(1);
			// The position and the cards-left count arrive as decimal strings at indices 2 and 4.
			// Non-numeric text throws NumberFormatException.
			ret.position = Integer.parseInt((String)vString.elementAt(2));
			ret.vCardId = vCardId;
			// The penalty flag is true only when string 3 is exactly "1".
			ret.penalty = ((String)vString.elementAt(3)).equals("1");
			ret.cardLeft = Integer.parseInt((String)vString.elementAt(4));
			if(ret.penalty)
			{
				// Reading index 9 first means that a list shorter than ten strings throws before
				// any penalty field is set.
				ret.realWinMoney = Long.parseLong((String)vString.elementAt(9));
				ret.looseBalance = Long.parseLong((String)vString.elementAt(8));
				ret.looseUser = (String)vString.elementAt(7);
				ret.winBalance = Long.parseLong((String)vString.elementAt(6));
				ret.winMoney = Long.parseLong((String)vString.elementAt(5));
			}
			System.out.println("VT="+vString);
			System.out.println("K2 PARSER="+ret.username+"|"+ret.cardLeft);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * The length of the result tells the caller which case happened. It is {turn, drawn card as a
	 * Long} when exactly one int is present, and {turn} when there are zero or more than one. It
	 * is null if the cast or the turn read fails.
	 */
	public static Object[] getDrawCardResult(Object obj)
	{
		Object[] ret = null;
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			String turn = (String)rps.getLstStringValue().elementAt(0);
			if(vInt.size() == 1)
			{
				ret = new Object[2];
				ret[0] = turn;
				ret[1] = vInt.elementAt(0);
			}
			else
			{
				ret = new Object[1];
				ret[0] = turn;
			}
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Returns null if anything fails before the constructor runs. That includes an int list
	 * shorter than six, because index 5 is read before the object is built.
	 */
	public static PhomAnQuanResult getCatchCardResult(Object obj)
	{
		PhomAnQuanResult result = null;
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();

			String turn = (String)vString.elementAt(0);
			int cardId = (int)((Long)vInt.elementAt(0)).longValue();
			long money = ((Long)vInt.elementAt(1)).longValue();
			long balanceCatched = ((Long)vInt.elementAt(2)).longValue();
			long balanceBeCatched = ((Long)vInt.elementAt(3)).longValue();
			long moneyPlus = ((Long)vInt.elementAt(5)).longValue();
			result = new PhomAnQuanResult(turn, cardId, money, moneyPlus, balanceCatched, balanceBeCatched);
			result.userChuyen = "";
			// Int entry 4 is a card id, where -1 means none. Only when it differs from -1 are
			// strings 1 and 2 read as the two users and the id stored.
			int cardIdChuyen = (int)((Long)vInt.elementAt(4)).longValue();
			if(cardIdChuyen != -1)
			{
				result.userChuyen = (String)vString.elementAt(1);
				result.userNhan = (String)vString.elementAt(2);
				result.cardIdChuyen = cardIdChuyen;
			}
		}
		catch(Exception e){e.printStackTrace();}
		return result;
	}
	
	/**
	 * Result layout is {Vector of BacayResult, new host username}. Entries follow the server's
	 * result order.
	 */
	public static Object[] bacayTinhDiemReceived(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			GambResultResponse rps = (GambResultResponse)obj;
			Vector vPlayerResult = rps.getLstResult();
			Vector vResult = new Vector();
			String newhost = rps.getHostPlayer();
			for(int i=0; i<vPlayerResult.size(); i++)
			{
				GambPlayerResult result = (GambPlayerResult)vPlayerResult.elementAt(i);
				int point = result.getPoint();
				String usn = result.getUsername();
				long balance = result.getBalance();
				long diff = result.getMoney();
				// The value read here is narrowed to int and passed as the last constructor
				// argument.
				long host = result.getTlThoi();
				Vector vCardId = result.getLstCardId();
				vResult.addElement(new BacayResult(usn, point, balance, diff, vCardId, (int)host));
			}
			ret[0] = vResult;
			ret[1] = newhost;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Builds one QuizResult per player, using the point field as the number of correct answers.
	 */
	public static Object[] quizTinhDiemReceived(Object obj)
	{
		Object[] ret = new Object[1];
		try
		{
			GambResultResponse rps = (GambResultResponse)obj;
			Vector vResult = new Vector();
			Vector vPlayerResult = rps.getLstResult();
			for(int i=0; i<vPlayerResult.size(); i++)
			{
				GambPlayerResult result = (GambPlayerResult)vPlayerResult.elementAt(i);
				int numCorrect = result.getPoint();
				String usn = result.getUsername();
				long balance = result.getBalance();
				long diff = result.getMoney();
				int win = 0;
				// A player counts as a winner only when the money change is positive. A change of
				// zero or less is a loss.
				if(result.getMoney() > 0)
					win = 1;
				vResult.addElement(new QuizResult(usn, numCorrect, (win == 1), balance, diff));
			}
			ret[0] = vResult;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Builds one TienlenMbResult per player. The card ids go through CardMapper first.
	 */
	public static Object[] tlmbTinhDiemReceived(Object obj)
	{
		Object[] ret = new Object[1];
		try
		{
			GambResultResponse rps = (GambResultResponse)obj;
			Vector vProtoResult = rps.getLstResult();
			Vector vResult = new Vector();
			for(int i=0; i<vProtoResult.size(); i++)
			{
				GambPlayerResult result = (GambPlayerResult)vProtoResult.elementAt(i);
				// The position is boxed and then unboxed back to int. The same value is also
				// passed again as the last constructor argument.
				int winPostion = (int)((long)(Long.valueOf(result.getPosition())));
				String usn = result.getUsername();
				long balance = result.getBalance();
				long diff = result.getMoney();
				int thoiStatus = result.getPoint();
				
				int bigWinner=result.getBigWinner();
				
				Vector vCardId = CardMapper.convertCardTienlenToRender(result.getLstCardId());
				vResult.addElement(new TienlenMbResult(usn, winPostion, balance, diff, thoiStatus, vCardId, (int)((long)(Long.valueOf(result.getPosition()))),bigWinner));
			}
			ret[0] = vResult;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Similar to the Tienlen parser, but the cards are passed without mapping, and a flag is true
	 * only when the thoi field equals 1.
	 */
	public static Object[] maubinhTinhDiemReceived(Object obj)
	{
		Object[] ret = new Object[1];
		try
		{
			GambResultResponse rps = (GambResultResponse)obj;
			Vector vProtoResult = rps.getLstResult();
			Vector vResult = new Vector();
			for(int i=0; i<vProtoResult.size(); i++)
			{
				GambPlayerResult result = (GambPlayerResult)vProtoResult.elementAt(i);
				int winPostion = (int)((long)(Long.valueOf(result.getPosition())));
				String usn = result.getUsername();
				long balance = result.getBalance();
				long diff = result.getMoney();
				int point = result.getPoint();
				boolean z=result.getTlThoi()==1;
				
				vResult.addElement(new MaubinhPlayerResult(usn, winPostion, balance, diff, z, point, result.getLstCardId(), (int)((long)(Long.valueOf(result.getPosition())))));
			}
			ret[0] = vResult;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Builds one PhomResult per player in server order, carrying the position, point, cards,
	 * balance, balance change and big-winner field.
	 */
	public static Object[] phomTinhDiemReceived(Object obj)
	{
		Object[] ret = new Object[1];
		try
		{
			GambResultResponse rps = (GambResultResponse)obj;
			Vector vPlayerResult = rps.getLstResult();
			Vector vResult = new Vector();
			for(int i=0; i<vPlayerResult.size(); i++)
			{
				GambPlayerResult result = (GambPlayerResult)vPlayerResult.elementAt(i);
				int pos = (int)((long)(Long.valueOf(result.getPosition())));
				String usn = result.getUsername();
				int point = result.getPoint();
				Vector vCardId = result.getLstCardId();
				long balance = result.getBalance();
				long diffBalance = result.getMoney();
				int bigWinner = result.getBigWinner();
				PhomResult resultPhom = new PhomResult(pos, usn, point, vCardId, balance, diffBalance, bigWinner); 
				vResult.addElement(resultPhom);
			}
			ret[0] = vResult;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}

	/**
	 * Result layout is {user laying down, turn, Vector of card-id Vectors}. A null turn becomes ""
	 * so callers can compare it without a null check.
	 */
	public static Object[] getHaPhomReceived(Object obj)
	{
		Object[] ret = new Object[3];
		try
		{
			PhomListBo rps = (PhomListBo)obj;
			String userHaPhom = rps.getUserHa();
			String turn = rps.getTurn();
			if(turn == null)
				turn = "";
			Vector vPhoms = new Vector();
			Vector vProtoPhom = rps.getListPhom();
			// Each CommonVectorValue in the list is one set. Its Long ids are narrowed into a
			// Vector<Integer>, and the sets keep the server's order.
			for(int i=0; i<vProtoPhom.size(); i++)
			{
				CommonVectorValue protoPhom = (CommonVectorValue)vProtoPhom.elementAt(i);
				Vector vPhom = protoPhom.getLstIntValue();
				Vector<Integer> tmpPhom=new Vector<Integer>();
				for(int j=0;j<vPhom.size();j++){
					tmpPhom.add((int)((Long)vPhom.elementAt(j)).longValue());
				}
				
				vPhoms.addElement(tmpPhom);
			}
			
			ret[0] = userHaPhom;
			ret[1] = turn;
			ret[2] = vPhoms;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Creates one GuiBai per PhomSendCard, all sharing the same sender. Result layout is {Vector
	 * of GuiBai, turn}. On early failure, slot 0 stays null.
	 */
	public static Object[] getGuiReceived(Object obj)
	{
		Object[] ret = new Object[2];
		
		Vector vGui = new Vector();
		try
		{
			PhomSendCardResponse rps = (PhomSendCardResponse)obj;
			String sender = rps.getUsername();
			String turn = rps.getTurn();
			Vector vSendCard = rps.getLstSendCard();
			for(int i=0; i<vSendCard.size(); i++)
			{
				PhomSendCard sendProto = (PhomSendCard)vSendCard.elementAt(i);
				String receiver = sendProto.getToUser();
				Vector vCardId = sendProto.getLstCardId();
				GuiBai gui = new GuiBai(sender, receiver, vCardId);
				vGui.addElement(gui);
			}
			ret[0] = vGui;
			ret[1] = turn;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	public static Object[] jumpTinhDiemReceived(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vInt = rps.getLstIntValue();
			Vector vStr = rps.getLstStringValue();

			// vInt holds a (balance, money) pair per user
			Vector listMoney = new Vector();
			// String i is a username. Its balance is at int index 2i and its money at 2i+1. For
			// example, user 1 reads ints 2 and 3. Only the logged-in user's balance is written to
			// the shared context.
			for(int i=0;i<vStr.size();i++){
				if(BemContext.instance.username.equals(vStr.elementAt(i).toString()))
					BemContext.instance.balance = Long.parseLong(vInt.elementAt(i*2).toString()); 
				listMoney.addElement(vInt.elementAt(i*2+1));
				
			}
			
			ret[0] = vStr;
			ret[1] = listMoney;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns {ChanPlayer[], Long deposit, table name, Integer numLoc, Integer houseU, Long
	 * chickenKoin, vbao vector}, or null on failure.
	 */
	public static Object[] getJoinChanTableResult(Object obj)
	{
		try
		{
			JoinTableResponse rps = (JoinTableResponse)obj;
			// For this game, several fields carry other values. ChickenKoin carries the client's
			// own seat, the total-question and current-question fields carry numLoc and houseU,
			// and MaxTo carries the pot.
			int mypos = (int)rps.getChickenKoin();
			int numLoc = rps.getOlpTotalQuestion();
			Vector vbao = rps.getACard();
			int houseU = rps.getOlpCurrentQuestionNumber();
			long chickenKoin = rps.getMaxTo();
			
			System.out.println("=ChanTableJoinRes|> numLoc: "+numLoc+"|houseU: "+houseU+"|vbao: "+rps.getACard()+"|chicken: "+chickenKoin);
			System.out.println(" ---------- MYPOS:"+mypos);
			// Writes the speed type into shared config before the players are parsed.
			BemConfig.time = rps.getSpeedType();
			Vector vPlayerProto = rps.getLstPlayer();
			ChanPlayer[] kPlayers = new ChanPlayer[vPlayerProto.size()];
			for(int i=0; i<kPlayers.length; i++)
			{
				GambPlayer player = (GambPlayer)vPlayerProto.elementAt(i);
				
				boolean playing = false;
				if (!playing) playing = (player.getIsPlaying()==1);
				// The context username is set only when it is still null. It takes the name of the
				// player whose seat equals mypos, and a name that is already set is never
				// replaced.
				if(BemContext.instance.username == null && mypos == player.getSeatPosition())
				{
					BemContext.instance.username = player.getUsername();
				}
				System.out.println("USERNAME +"+player.getUsername());
				ChanPlayer kPlayer = new ChanPlayer(player.getUsername(), player.getId(), "", player.getSeatPosition()
						, (player.getIsHost() == 1), (player.getIsReady() == 1), playing);
				kPlayer.balance = player.getBalance();
				int gender = player.getGender();
				Vector vAvtId = player.getLstAvatarId();
				ArrayList<Integer> tmpvt = new ArrayList<Integer>();
				for(int j=0; j<vAvtId.size(); j++)
				{
					tmpvt.add((Integer)vAvtId.get(j));
				}
				kPlayer.avtInfo = new AvatarInfo(gender, tmpvt);
				// The four card lists are assigned directly, not copied into new lists.
				kPlayer.vIdCardRight = player.getPhomLstPlayCard();
				kPlayer.vIdCardLeft = player.getPhomLstShowCard();
				kPlayer.vIdCardBoc=player.getBacayLstShowCard();
				kPlayer.vIdCardChiu=player.getPhomLstStealCard();
				
				kPlayer.imgAvatar = player.getImgAvatar();
				kPlayer.screen_name = player.getScreenName();
				kPlayer.gender = player.getGender();
				kPlayer.quiter = player.getQuiter();
				// The up-bo field is stored as the player's out-of-table value.
				kPlayer.outTable=player.getIsUpBo();
				
				kPlayers[i] = kPlayer;
			}
			System.out.println("K PLAYER="+kPlayers.length);
			long deposit = rps.getBlind();
			String tblName = rps.getTableName();
			return new Object[] {kPlayers, deposit, tblName, numLoc, houseU, chickenKoin, vbao};
		}
		catch(Exception e){e.printStackTrace();}
		return null;
	}
	
	/**
	 * Result layout is {ints narrowed to Integer, first string}.
	 */
	public static Object[] getChanUResult(Object obj)
	{
		Object[] ret = new Object[2];

		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanU|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			String text = (String)vString.elementAt(0);
			ret[0] = vInt1;
			ret[1] = text;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Result layout is {ints narrowed to Integer, user, text}. It needs at least two strings.
	 */
	public static Object[] getChanChiuBaiResult(Object obj)
	{
		Object[] ret = new Object[3];

		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanChiubai|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			String user = (String)vString.elementAt(0);
			String text = (String)vString.elementAt(1);
			ret[0] = vInt1;
			ret[1] = user;
			ret[2] = text;
			
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Returns every int narrowed to Integer and every string copied into a typed Vector<String>.
	 */
	public static Object[] getChanBoChiuResult(Object obj)
	{
		Object[] ret = new Object[2];

		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanBochiu|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			
			Vector<String> vString1=new Vector<String>();
			for(int i=0;i<vString.size();i++){
				String tmp=(String)vString.elementAt(i);
				vString1.add(tmp);
			}
			
			ret[0] = vInt1;
			ret[1] = vString1;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Uses the same layout and copying as the bo-chiu parser: a typed int vector and a typed
	 * string vector.
	 */
	public static Object[] getChanDuoiBaiResult(Object obj)
	{
		Object[] ret = new Object[2];

		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanDuoibai|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			
			Vector<String> vString1=new Vector<String>();
			for(int i=0;i<vString.size();i++){
				String tmp=(String)vString.elementAt(i);
				vString1.add(tmp);
			}
			
			ret[0] = vInt1;
			ret[1] = vString1;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Only the int list is used, narrowed into a Vector<Integer> in slot 0.
	 */
	public static Object[] getChanXemnocResult(Object obj)
	{
		Object[] ret = new Object[1];//xem noc

		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanXemnoc|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			ret[0] = vInt1;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Uses the same {ints, user, text} layout as the chiu-bai and drop-card parsers.
	 */
	public static Object[] getChanBiBaoResult(Object obj)
	{
		Object[] ret = new Object[3];

		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanBiBao|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			
			
			String user = (String)vString.elementAt(0);
			String text = (String)vString.elementAt(1);
			ret[0] = vInt1;
			ret[1] = user;
			ret[2] = text;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Only the four strings go into the result. At least four are needed, or the slots from the
	 * first missing one onward stay null.
	 */
	public static Object[] getChanXuongUResult(Object obj)
	{
		Object[] ret = new Object[4];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanXuongU|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			
			String text1 = (String)vString.elementAt(0);
			String text2 = (String)vString.elementAt(1);
			String text3 = (String)vString.elementAt(2);
			String text4 = (String)vString.elementAt(3);
			ret[0] = text1;
			ret[1] = text2;
			ret[2] = text3;
			ret[3] = text4;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Result layout is {ints narrowed to Integer, first string}.
	 */
	public static Object[] getChanStartGameResult(Object obj)
	{
		Object[] ret = new Object[2];//cards,from

		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanStart|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			String from = (String)rps.getLstStringValue().elementAt(0);
			ret[0] = vInt1;
			ret[1] = from;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Result layout is {ints narrowed to Integer, user, text}.
	 */
	public static Object[] getChanDropCardResult(Object obj)
	{
		Object[] ret = new Object[3];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanDropCard|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			
			String user = (String)vString.elementAt(0);
			String text = (String)vString.elementAt(1);
			ret[0] = vInt1;
			ret[1] = user;
			ret[2] = text;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Uses the same {ints, user, text} layout as the drop-card parser.
	 */
	public static Object[] getChanCatchCardResult(Object obj)
	{
		Object[] ret = new Object[3];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanCatch|> "+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			
			String user = (String)vString.elementAt(0);
			String text = (String)vString.elementAt(1);
			ret[0] = vInt1;
			ret[1] = user;
			ret[2] = text;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Returns the ints narrowed to Integer and all strings in a typed vector.
	 */
	public static Object[] getChanDrawCardResult(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanDraw|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			Vector<String> vString1=new Vector<String>();
			for(int i=0;i<vString.size();i++){
				String tmp=(String)vString.elementAt(i);
				vString1.add(tmp);
			}
			ret[0] = vInt1;
			ret[1] = vString1;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}

	/**
	 * The display flag is the first int narrowed to int, and the text is the first string. Slot 0
	 * ends up holding an Integer through autoboxing.
	 */
	public static Object[] getConfirmChanU(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ConfirmChanU|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			int display = (int)((Long)vInt.elementAt(0)).longValue();
			String text = (String)vString.elementAt(0);
			ret[0] = display;
			ret[1] = text;

		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}

	/**
	 * Int index 3 is skipped, so at least six ints are needed. If fewer arrive, slot 0 holds the
	 * host and the remaining slots stay null.
	 */
	public static Object[] getLeaveChanTableResult(Object obj)
	{
		Object[] ret = new Object[6];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			Vector vString = rps.getLstStringValue();
			Vector vInt = rps.getLstIntValue();
			String tableHost = (String)vString.elementAt(0);
			int nextAction = (int)((Long)vInt.elementAt(0)).longValue();
			int posNextTurn = (int)((Long)vInt.elementAt(1)).longValue();
			int isKick = (int)((Long)vInt.elementAt(2)).longValue();
			int posPlayerLeave = (int)((Long)vInt.elementAt(4)).longValue();
			int flag=(int)((Long)vInt.elementAt(5)).longValue();
			
			ret[0] = tableHost;
			ret[1] = new Integer(nextAction);
			ret[2] = new Integer(posNextTurn);
			ret[3] = new Integer(isKick);
			ret[4] = new Integer(posPlayerLeave);
			ret[5] = new Integer(flag);
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Result layout is {ints narrowed to Integer, first string}.
	 */
	public static Object[] getChanFeedChickenKoinResult(Object obj)
	{
		Object[] ret = new Object[2];
		try
		{
			CommonVectorValue rps = (CommonVectorValue)obj;
			System.out.println("=ChanFeedChickenKoin|"+rps);
			Vector vInt = rps.getLstIntValue();
			Vector vString = rps.getLstStringValue();
			
			Vector<Integer> vInt1=new Vector<Integer>();
			for(int i=0;i<vInt.size();i++){
				vInt1.add((int)((Long)vInt.elementAt(i)).longValue());
			}
			
			String text = (String)vString.elementAt(0);
			ret[0] = vInt1;
			ret[1] = text;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	/**
	 * Builds one ChanResult per player from only the username, balance and balance change, in
	 * server order.
	 */
	public static Object[] chanTinhDiemReceived(Object obj)
	{
		Object[] ret = new Object[1];
		try
		{
			GambResultResponse rps = (GambResultResponse)obj;
			Vector vPlayerResult = rps.getLstResult();
			Vector vResult = new Vector();
			for(int i=0; i<vPlayerResult.size(); i++)
			{
				GambPlayerResult result = (GambPlayerResult)vPlayerResult.elementAt(i);
				String usn = result.getUsername();
				long balance = result.getBalance();
				long diffBalance = result.getMoney();
				ChanResult resultChan = new ChanResult(usn, balance, diffBalance); 
				vResult.addElement(resultChan);
			}
			ret[0] = vResult;
		}
		catch(Exception e){e.printStackTrace();}
		return ret;
	}
}
