package htg.beme.tienlen.proto;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ProtoRoundTripTest {

	@Test
	public void loginResponseWithUserAndSmsComesBack() throws Exception {
		CommonVectorValue avatars = CommonVectorValue.newBuilder().addElementLstIntValue(-3).addElementLstStringValue("a.png").build();
		User user = User.newBuilder().setId(42).setUsername("Trần Văn Bé").setGender(1).setBalance(-1500000000000L)
				.setLstAvatarId(avatars).setLevel(-2).setScreenName("bé").build();
		LoginResponse sent = LoginResponse.newBuilder().setUser(user).setSeedCode(-7).setGenSeed(true)
				.addElementSmsNap(SmsSyntax.newBuilder().setServiceNumber(8722).setServiceCode("NAP bem").build())
				.addElementSmsNap(SmsSyntax.newBuilder().setServiceNumber(8522).setServiceCode("NAP").setTag("10k").build())
				.addElementLstDisableGame("xocdia").setAuthentic("ký").setUnreadMsg(3).build();

		LoginResponse got = LoginResponse.parseFrom(sent.toByteArray());

		assertEquals(sent.toString(), got.toString());
		assertEquals(-1500000000000L, got.getUser().getBalance());
		assertEquals(-3L, got.getUser().getLstAvatarId().getLstIntValue().elementAt(0));
		assertEquals("10k", ((SmsSyntax) got.getSmsNap().elementAt(1)).getTag());
	}

	@Test
	public void joinTableResponseWithTwoPlayersComesBack() throws Exception {
		JoinTableResponse sent = JoinTableResponse.newBuilder().setRoomId(5).setBlind(1000).setTableName("Bàn 1")
				.addElementLstPlayer(player(1, "an", 0, -500).addElementUserCard(12).addElementUserCard(51).build())
				.addElementLstPlayer(player(2, "bình", 3, 2000000).setDesc("chủ bàn").build())
				.addElementACard(7).addElementACard(-1).build();

		JoinTableResponse got = JoinTableResponse.parseFrom(sent.toByteArray());

		assertEquals(sent.toString(), got.toString());
		assertEquals(2, got.getLstPlayer().size());
		assertEquals(-500L, ((GambPlayer) got.getLstPlayer().elementAt(0)).getBalance());
		assertEquals("bình", ((GambPlayer) got.getLstPlayer().elementAt(1)).getUsername());
	}

	private static GambPlayer.Builder player(int id, String username, int seat, long balance) {
		return GambPlayer.newBuilder().setId(id).setUsername(username).setGender(0).setSeatPosition(seat)
				.setBalance(balance).setIsHost(seat == 3 ? 1 : 0).setIsReady(1).setIsPlaying(0);
	}

	@Test
	public void commonVectorValueWithNegativesComesBackPastUnknownFields() throws Exception {
		CommonVectorValue sent = CommonVectorValue.newBuilder().addElementLstIntValue(-1).addElementLstIntValue(300)
				.addElementLstIntValue(Long.MIN_VALUE).addElementLstStringValue("Tiến lên").addElementLstStringValue("")
				.addElementLstStringValue("phỏm").build();
		// fields 9..12 the message does not know: varint (10 bytes), 64-bit, length-delimited, 32-bit
		byte[] unknown = { 0x48, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 0x51, 1, 2, 3, 4, 5, 6, 7, 8, 0x5a, 2, 'x', 'y',
				0x65, 1, 2, 3, 4 };
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(unknown);
		data.write(sent.toByteArray());

		CommonVectorValue got = CommonVectorValue.parseFrom(data.toByteArray());

		assertEquals(sent.toString(), got.toString());
		assertEquals(Long.MIN_VALUE, got.getLstIntValue().elementAt(2));
		assertEquals(3, got.getLstStringValue().size());
	}
}
