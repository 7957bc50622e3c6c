package htg.beme.tienlen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import htg.beme.tienlen.parceableobject.TienlenPlayer;
import htg.beme.tienlen.parceableobject.TienlenPlayers;
import htg.beme.tienlen.proto.GambPlayer;
import htg.beme.tienlen.proto.JoinTableResponse;

@RunWith(RobolectricTestRunner.class)
public class KParser2TienlenJoinTest {

	@Test
	public void joinResponseBecomesThePlayersAndExtrasTheTienlenScreenReads() {
		JoinTableResponse rps = JoinTableResponse.newBuilder().setBlind(5000).setTableName("Bàn 7")
				.addElementLstPlayer(GambPlayer.newBuilder().setId(1).setUsername("an").setScreenName("An")
						.setSeatPosition(6).setBalance(1500000).setGender(1).addElementLstAvatarId(3)
						.setIsHost(1).setIsReady(1).setIsPlaying(1).setTlNumCardLeft(13).setImgAvatar("an.png")
						.setQuiter(2).setDesc("chủ bàn").build())
				.addElementLstPlayer(GambPlayer.newBuilder().setId(2).setUsername("binh").setScreenName("Bình")
						.setSeatPosition(0).setBalance(700).setGender(0).setIsHost(0).setIsReady(0).setIsPlaying(0)
						.setTlNumCardLeft(0).build())
				.build();

		Object[] ret = KParser2.getJoinTienlenMbTableResult(rps);
		assertEquals(5000L, ret[1]);
		assertEquals("Bàn 7", ret[2]);

		// the screen gets the players as the "players" extra: through a Parcel
		Parcel parcel = Parcel.obtain();
		new TienlenPlayers(Arrays.asList((TienlenPlayer[]) ret[0])).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		List<TienlenPlayer> players = TienlenPlayers.CREATOR.createFromParcel(parcel).lstTienlenPlayer;

		assertEquals(2, players.size());
		TienlenPlayer an = players.get(0);
		assertEquals("an", an.username);
		assertEquals("An", an.screen_name);
		assertEquals(6, an.position);
		assertEquals(1500000L, an.balance);
		assertEquals(1, an.avtInfo.gender);
		assertTrue(an.isHost && an.isReady && an.isPlaying);
		assertEquals(13, an.numCardLeft);
		assertEquals("an.png", an.imgAvatar);
		assertEquals(2, an.quiter);
		assertEquals("chủ bàn", an.desc);
		TienlenPlayer binh = players.get(1);
		assertEquals("binh", binh.username);
		assertEquals(0, binh.position);
		assertEquals(0, binh.avtInfo.gender);
		assertFalse(binh.isHost || binh.isReady || binh.isPlaying);
	}
}
