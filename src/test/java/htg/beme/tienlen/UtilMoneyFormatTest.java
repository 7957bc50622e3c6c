/*
 * Pins Util's money formats. Full amounts use dots every three digits. Amounts of a million or
 * more are cut to one decimal with M or B, and a sign flag adds '+' to gains. The poker formats
 * cut to whole K or M, and the xoc dia format uses K, M and B with one decimal.
 */
package htg.beme.tienlen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilMoneyFormatTest {

	@Test
	public void balancesShowTheFullAmountBelowAMillionThenMAndB() {
		assertEquals("0", Util.formatCurrency(0));
		assertEquals("999", Util.formatCurrency(999));
		assertEquals("1.000", Util.formatCurrency(1000));
		assertEquals("999.999", Util.formatCurrency(999999));
		assertEquals("1M", Util.formatCurrency(1000000));
		// 1,500,000 / 1,000,000 = 1.5 gives 1.5M, while a whole result such as 1M drops the '.0'.
		assertEquals("1.5M", Util.formatCurrency(1500000));
		// The value is cut, not rounded: 999,999,999 is 999.999...M and shows as 999.9M.
		assertEquals("999.9M", Util.formatCurrency(999999999));
		assertEquals("1B", Util.formatCurrency(1000000000L));
		assertEquals("-1.500", Util.formatCurrency(-1500));
	}

	@Test
	public void winAndLossEffectCarriesTheSign() {
		assertEquals("+1.500", Util.formatCurrency(1500, true));
		assertEquals("-1.5M", Util.formatCurrency(-1500000, true));
		assertEquals("+2.5B", Util.formatCurrency(2500000000L, true));
	}

	@Test
	public void fullAmountsUseDotsBetweenThousands() {
		assertEquals("1.500.000", Util.formatCurrencyNotRoundUp(1500000));
		assertEquals("-1.000", Util.formatCurrencyNotRoundUp(-1000));
		assertEquals("999", Util.formatCurrencyNotRoundUp(999));
		assertEquals("1.500.000", Util.formatCurrency("1500000"));
		assertEquals("150.000", Util.formatCurrencyIap(150000));
	}

	@Test
	public void pokerBlindsAndPotsCutToWholeKAndM() {
		assertEquals("999", Util.formatCurrency2(999, false));
		assertEquals("1K", Util.formatCurrency2(1000, false));
		assertEquals("999K", Util.formatCurrency2(999999, false));
		// 1,500,000 is cut to whole millions, giving 1M.
		assertEquals("1M", Util.formatCurrency2(1500000, false));
		// Stays in M above a thousand millions: 1234 whole millions, shown with a dot as 1.234M.
		assertEquals("1.234M", Util.formatCurrency2(1234567890L, false));
		// -1500 is cut to -1K; with the flag set, a loss keeps its minus sign.
		assertEquals("-1K", Util.formatCurrency2(-1500, true));
	}

	@Test
	public void xocdiaChipsShowKMAndB() {
		assertEquals("0", Util.formatCurrency3(0));
		assertEquals("999", Util.formatCurrency3(999));
		assertEquals("1K", Util.formatCurrency3(1000));
		assertEquals("2.5K", Util.formatCurrency3(2500));
		assertEquals("1.5M", Util.formatCurrency3(1500000));
		assertEquals("1B", Util.formatCurrency3(1000000000L));
	}
}
