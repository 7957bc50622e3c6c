/*
 * Holds one poker seat's betting state and ranks a hand of integer-coded cards, where rank is card
 * / 4 and suit is card % 4. findMaxType is the entry point: it normalizes aces to rank 13, sorts
 * the cards, runs every findXxx helper on that sorted list, and returns the strongest category.
 * The helpers assume ascending, sorted input and return null when their pattern is absent. The
 * result list holds the category constant at index 0, followed by the chosen cards mapped back to
 * 0..51.
 */
package htg.beme.tienlen.util;

import java.util.ArrayList;
import java.util.Collections;

public class PokerData {
	/**
	 * -1 means no seat has been assigned.
	 */
	public int Position = -1;        //Viet tri ngoi
	public int Cash     = 0;				    //Tong tien
	
	public int RoundBet = 0;	        //Cuoc trong vong
	public int RaiseTimes = 0;        // So lan da nang cuoc trong vong
	public int Bet = 0;		          // Cuoc tong
	/**
	 * Meant to hold one of the hand constants below. The constructor overrides this initializer
	 * with -1.
	 */
	public int CardType = 0;		      //Loai bai
	public int FoldStatus = 0;        // bo cuoc
	public ArrayList<Integer> HighCards;         // Cac la nut de xac dinh bai to
	public ArrayList<Integer> HandCards;         // Cac la trong han
	
	/**
	 * Hand categories, ordered so that a higher value is a stronger hand; findMaxType stores one
	 * at index 0 of its result.
	 */
	public static final int HIGHT_CARDS = 0;      // mau thau
	public static final int PAIR = 1;             // doi
	public static final int TWO_PAIR = 2;         // thu
	public static final int THREE_OF_A_KIND = 3;  // sam
	public static final int STRAIGHT = 4;         // sanh
	public static final int FLUSH = 5;            // thung
	public static final int FULL_HOUSE = 6;       // culu
	public static final int FOUR_OF_A_KIND = 7;   // tu
	public static final int FLUSH_STRAIGHT = 8;   // thung pha
	public static final int ROYAL_FLUSH = 9;      // thung pha hoa
	
	public static final int STATUS_WAIT = 1;           //dang doi dia
	public static final int STATUS_PLAYING = 2;        //dang choi
	public static final int STATUS_FOLDED = 3;         // bo bai
	
	public PokerData(){
		Position = -1;          // viet tri ngoi
		Cash = 0;				// tong tien
		RoundBet = 0;		    // cuoc trong vong
		RaiseTimes = 0;         // so lan da nang cuoc trong vong
		Bet = 0;				// cuoc tong
    	FoldStatus = 0;         // bo bai
    	CardType = -1;			// loai bai
		HighCards = new ArrayList<Integer>();
		HandCards = new ArrayList<Integer>();
	}
	
	
	/**
	 * Adds every pair (i, j) with i < j and equal rank, in scan order. For a sorted list, three
	 * cards of one rank give three pairs (six entries), and the last two entries belong to the
	 * highest-ranked pair.
	 */
	public static ArrayList<Integer> findPair(ArrayList<Integer> Cards)
	{
		int i, j;
		ArrayList<Integer> Results = new ArrayList<Integer>();
		
		if(Cards.size() >= 2){
			for(i = 0; i < Cards.size() - 1; i ++)
			{
			    for(j = i + 1; j < Cards.size(); j++) 
			    {
			    	if(Cards.get(i)/4 == Cards.get(j)/4)
			        {
			    		Results.add(Cards.get(i));
			    		Results.add(Cards.get(j));
			        }
			    }
			}
			if(Results.size() <= 0)
                return null;
            else
                return Results;
		}
		else
			return null;
	}
	
	/**
	 * Scans windows from the top down, so it returns the highest-ranked triple; a four-of-a-kind
	 * also matches.
	 */
	public static ArrayList<Integer> findThreeOfKind(ArrayList<Integer> Cards)
	{
		ArrayList<Integer> Results = new ArrayList<Integer>();
		if(Cards.size() >= 3)
		{
		    for(int i = Cards.size() - 3; i >= 0; i --) 
		    {
		    	// In sorted input, equal ranks at i and i+2 force card i+1 to share that rank.
		    	if(Cards.get(i)/4 == Cards.get(i + 2)/4)
		    	{
		    		Results.add(Cards.get(i));
		    		Results.add(Cards.get(i + 1));
		    		Results.add(Cards.get(i + 2));
		    		return Results;
		    	}
		    }
			return null;
		}
		else 
			return null;
	}
	
	/**
	 * Needs sorted input: matching ranks at i and i+3 imply all four match. The scan goes upward,
	 * so it returns the lowest such run.
	 */
	public static ArrayList<Integer> findFourOfKind(ArrayList<Integer> Cards)
	{
		ArrayList<Integer> Results = new ArrayList<Integer>();
		if(Cards.size() >= 4)
		{
		    for(int i = 0; i < Cards.size() - 3; i ++) 
		    {
		    	if(Cards.get(i)/4 == Cards.get(i + 3)/4)
		    	{
		    		Results.add(Cards.get(i));
		    		Results.add(Cards.get(i + 1));
		    		Results.add(Cards.get(i + 2));
		    		Results.add(Cards.get(i + 3));
		    		return Results;
		    	}
		    }
			return null;
		}
		else 
			return null;
	}

	/**
	 * Buckets cards by suit and returns the largest bucket, keeping input order, so sorted input
	 * yields an ascending flush that may hold more than five cards.
	 */
	public static ArrayList<Integer> findMaxFlush(ArrayList<Integer> Cards)    
	{   
		ArrayList[] Results = new ArrayList[4];
		for(int i = 0; i < 4; i++)
			Results[i] = new ArrayList<Integer>();
	    // group cards by suit (card % 4)
	    for(int i = 0; i < Cards.size(); i++)
	    { 
	    	int card = Cards.get(i);
	        Results[card%4].add(card);
	    }
	
	    int max = -1;
	    int pos = -1;
	    for(int i=0; i<4; i++){
	    	// Strict comparison keeps the lower suit index when two buckets tie.
	    	if(max < Results[i].size())
	    	{
	    		max = Results[i].size();
	    		pos = i;
	    	}
	    }
	    // Returns null unless the biggest suit has at least five cards.
	    if(max < 0 || Results[pos].size() < 5) return null;
	    else return (ArrayList<Integer>)Results[pos];
	}
	
	/**
	 * Takes the highest triple, removes its cards, and looks for a pair among the rest; the result
	 * is null unless both are found.
	 */
	public static ArrayList<Integer> findFullHouse(ArrayList<Integer> Cards)  
	{    
		ArrayList<Integer>ThreeOfKinds;
	    ArrayList<Integer>Pair;
	    ArrayList<Integer>CardLeft;
	    
	    ThreeOfKinds = findThreeOfKind(Cards); 
	    
		if(ThreeOfKinds == null) 
		{
			ThreeOfKinds = null;
		}
		else    
		{   
			CardLeft = new ArrayList<Integer>(Cards);    
			// Removes by value, so the input must not contain duplicate card numbers.
			CardLeft.removeAll(ThreeOfKinds); 
			Pair = findPair(CardLeft);  
			if(Pair != null)     
			{
				// Inserting both at index 0 gives the layout [pairHigh, pairLow, t1, t2, t3],
				// using the last pair found, which is the highest for sorted input.
				ThreeOfKinds.add(0,Pair.get(Pair.size()-2));     
				ThreeOfKinds.add(0, Pair.get(Pair.size()-1));    
			}
			else 
				ThreeOfKinds = null;  
		}
		return ThreeOfKinds;
	}
	
	/**
	 * Expects sorted input. A null list, such as a missing flush from findMaxFlush, returns null.
	 */
	public static ArrayList<Integer> findStraight(ArrayList<Integer> Cards)
	{
		ArrayList<Integer> FilterCards;
		ArrayList<Integer> RevertAceCards;
		if(Cards == null) 
			return null;

		// Loc bai co cung. so
		FilterCards = new ArrayList<Integer>(Cards);
		// Drops later cards of a repeated rank so that each rank appears once and five-card
		// windows span five distinct ranks.
		for(int i=0; i<FilterCards.size()-1; ){
			if(FilterCards.get(i)/4 == FilterCards.get(i+1)/4){
				FilterCards.remove(i+1);
			}
			else
				i++;
		}
		
		// Second copy with rank-13 aces moved to rank 0 for the ace-low straight. Example: cards
		// 4, 8, 12, 16, 52 become 0, 4, 8, 12, 16, ranks 0 to 4.
		RevertAceCards = new ArrayList<Integer>(FilterCards);
		for(int i=0; i<RevertAceCards.size(); i++){
			if(RevertAceCards.get(i)/4 == 13){
				RevertAceCards.set(i, RevertAceCards.get(i)-52);
			}
		}
		Collections.sort(RevertAceCards);

		if(FilterCards.size() < 5) 
			return null;
		else
		{
			// Slides a five-card window from the top, so the highest straight is found first.
			for(int i = FilterCards.size() - 5; i>=0;i--)        
			{
				// Distinct sorted ranks spanning exactly 4 must be consecutive; in the example
				// above, the first list spans 13 - 1 = 12 and fails, while the ace-low copy spans
				// 4.
				if(FilterCards.get(i)/4 == (FilterCards.get(i+4)/4) - 4)
				{  
					return new ArrayList<Integer>(FilterCards.subList(i, i + 5));  
				}
				else if(RevertAceCards.get(i)/4 == (RevertAceCards.get(i+4)/4) - 4)
				{  
					// The returned ace keeps its low card value 0..3.
					return new ArrayList<Integer>(RevertAceCards.subList(i, i + 5));  
				}
			}
		}
		return null;
	}
	
	/**
	 * Straight flush search: restricts to the largest suit, then runs findStraight on it.
	 */
	public static ArrayList<Integer> findFlushStraight(ArrayList<Integer> Cards)
	{
		ArrayList<Integer> Flush;
		ArrayList<Integer> Straight;    
	
		Flush = findMaxFlush(Cards);
		Straight = findStraight(Flush);
		if(Straight == null) 
			Straight = null;
		return Straight;
	}
	
	/**
	 * The high-card branch takes the top five cards, so input reaching it must hold at least five
	 * cards. Categories are checked strongest first, and the first match is returned.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<Integer> findMaxType(ArrayList<Integer> Cards)	{
		ArrayList<Integer> Results;
	
		ArrayList<Integer> Flush;
		ArrayList<Integer> FullHouse;
		ArrayList<Integer> Straight;
		ArrayList<Integer> FlushStraight;
		ArrayList<Integer> FourOfKind;
		ArrayList<Integer> ThreeOfKind;
		ArrayList<Integer> Pairs;
		ArrayList<Integer> NormalizedCards = new ArrayList<Integer>(Cards);
		int i;

		// aces (rank 0) are moved to the top of the range
		for(i=0; i<NormalizedCards.size(); i++){
			// Example: card 2 (rank 0) becomes 54 (rank 13, same suit 2), so aces sort above every
			// other rank.
			if(NormalizedCards.get(i)/4 == 0)
				NormalizedCards.set(i, NormalizedCards.get(i)+52);
		}
		Collections.sort(NormalizedCards);

		// Every helper receives the same normalized, sorted list; passing a null Flush to
		// findStraight yields null.
		Flush = findMaxFlush(NormalizedCards);
		FullHouse = findFullHouse(NormalizedCards);
		Straight = findStraight(NormalizedCards);
		FlushStraight = findStraight(Flush);
		FourOfKind = findFourOfKind(NormalizedCards);
		ThreeOfKind = findThreeOfKind(NormalizedCards);
		Pairs = findPair(NormalizedCards);
	
		if(FlushStraight != null)    //thung pha
		{
			Results = new ArrayList<Integer>(FlushStraight);
		    // A straight flush whose top card is an ace is reported as a royal flush.
		    if(Results.get(4)/4 == 13)        // ace high
				Results.add(0, ROYAL_FLUSH);
			else          
				Results.add(0,FLUSH_STRAIGHT);
			// % 52 turns normalized aces back into 0..3 and leaves the category value at index 0
			// unchanged.
			for(i=0; i<Results.size(); i++)
				Results.set(i, Results.get(i)%52);
			return Results;
		}
	
		if(FourOfKind != null){   //tu quy   
			Results = new ArrayList<Integer>(FourOfKind);
			// Kicker: the highest card outside the quad, giving [type, kicker, q1..q4].
			for(i=NormalizedCards.size()-1; i>=0; i--)        
			{
				if(!FourOfKind.contains(NormalizedCards.get(i)))         
				{
					Results.add(0, NormalizedCards.get(i));
					break;         
				}
			}
		    Results.add(0,FOUR_OF_A_KIND);
			for(i=0; i<Results.size(); i++)
				Results.set(i, Results.get(i)%52);
			return Results;
		}
	
		if(FullHouse != null)    //Culu
		{   
			Results = new ArrayList<Integer>(FullHouse);
			// Layout becomes [FULL_HOUSE, pairHigh, pairLow, t1, t2, t3].
			Results.add(0,FULL_HOUSE);
		    for(i=0; i<Results.size(); i++)
				Results.set(i, Results.get(i)%52);
		    return Results;
		}

		if(Flush != null)//thung
		{
			// The flush bucket is ascending, so its last five cards are its highest.
			Results = new ArrayList<Integer>(Flush.subList(Flush.size()-5, Flush.size()));  
			Results.add(0,FLUSH);
			for(i=0; i<Results.size(); i++)	    
				Results.set(i, Results.get(i)%52);
			return Results;
		}

		if(Straight != null) //Sanh
		{   
			Results = new ArrayList<Integer>(Straight);
			Results.add(0,STRAIGHT);
		    for(i=0; i<Results.size(); i++)
				Results.set(i, Results.get(i)%52);
			return Results;
		}
	
		if(ThreeOfKind != null) //Sam
		{   
			Results = new ArrayList<Integer>(ThreeOfKind);
			// Adds the highest non-triple cards at the front until five cards are held, so the
			// layout is [type, lowKicker, highKicker, t1, t2, t3].
			for(i=NormalizedCards.size()-1; i>=0; i--)        
			{
				if(!ThreeOfKind.contains(NormalizedCards.get(i)))         
				{
					Results.add(0,NormalizedCards.get(i));
					if(Results.size() == 5) break;         
				}
			}
		    Results.add(0,THREE_OF_A_KIND);
		    for(i=0; i<Results.size(); i++)
				Results.set(i, Results.get(i)%52);
		    return Results;
		}
	
		if(Pairs != null)  //Doi, thu       
		{
		    // Pairs of one rank reach here only as two entries each, so the last four entries are
		    // the two highest pairs.
		    if(Pairs.size() > 4) Pairs = new ArrayList<Integer>(Pairs.subList(Pairs.size()-4, Pairs.size()));
			Results = new ArrayList<Integer> (Pairs);
			for(i=NormalizedCards.size()-1; i>=0; i--)         
			{
				if(!Pairs.contains(NormalizedCards.get(i)))         
				{
					Results.add(0, NormalizedCards.get(i));
					if(Results.size() == 5) break;         
				}
			}
	
		    // Two entries means one pair plus three kickers; four entries means two pairs plus one
		    // kicker.
		    if(Pairs.size() == 2)  
		    {
		    	Results.add(0,PAIR);
				for(i=0; i<Results.size(); i++)
					Results.set(i, Results.get(i)%52);
		    	return Results;
		    }
			Results.add(0,TWO_PAIR);
			for(i=0; i<Results.size(); i++)	
				Results.set(i, Results.get(i)%52);
			return Results;
		}
	
		//Bai to
		Results = new ArrayList<Integer>(NormalizedCards.subList(NormalizedCards.size()-5, NormalizedCards.size()));	
		Results.add(0,HIGHT_CARDS);
		for(i=0; i<Results.size(); i++)
			Results.set(i, Results.get(i)%52);
		return Results;
	}

}
