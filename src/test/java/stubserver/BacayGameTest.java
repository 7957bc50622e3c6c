package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The points the Ba cây and Liêng screens show ("N điểm", Ảnh, Liêng, Sáp), and the order of hands they rest on. */
public class BacayGameTest {

	@Test
	public void baCayPointsAreTheLastDigitOfTheSumTenBeingTheBest() {
		assertEquals(6, BacayGame.point(cards(0, 4, 8))); // A 2 3
		assertEquals(7, BacayGame.point(cards(32, 33, 34))); // 9 9 9
		assertEquals(1, BacayGame.point(cards(0, 40, 44))); // A J Q
		assertEquals(10, BacayGame.point(cards(36, 40, 48))); // 10 J K
		assertEquals(10, BacayGame.point(cards(0, 1, 28))); // A A 8
		// equal points: the highest card, A over K, then ♦ over ♥
		assertTrue(BacayGame.value(cards(3, 40, 44)) > BacayGame.value(cards(2, 41, 45)));
		assertTrue(BacayGame.value(cards(0, 4, 12)) > BacayGame.value(cards(51, 9, 13)));
		assertTrue(BacayGame.value(cards(36, 40, 48)) > BacayGame.value(cards(3, 7, 23)));
	}

	@Test
	public void liengHandsGoSapLiengAnhThenPoints() {
		assertEquals(3000, LiengGame.point(cards(4, 5, 6))); // 2 2 2
		assertEquals(2000, LiengGame.point(cards(44, 48, 0))); // Q K A
		assertEquals(2000, LiengGame.point(cards(0, 5, 10))); // A 2 3
		assertEquals(1000, LiengGame.point(cards(40, 41, 44))); // J J Q
		assertEquals(9, LiengGame.point(cards(12, 16, 36))); // 4 5 10
		assertEquals(0, LiengGame.point(cards(36, 40, 49))); // 10 J K
		assertTrue(LiengGame.value(cards(4, 5, 6)) > LiengGame.value(cards(44, 48, 0)));
		assertTrue(LiengGame.value(cards(0, 5, 10)) > LiengGame.value(cards(40, 41, 44)));
		assertTrue(LiengGame.value(cards(40, 41, 44)) > LiengGame.value(cards(12, 16, 36)));
	}

	static Vector<Integer> cards(Integer... ids) {
		return new Vector<Integer>(Arrays.asList(ids));
	}
}
