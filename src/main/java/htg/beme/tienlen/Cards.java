/*
 * Lists the 52 card drawable resource ids in a fixed order: ranks A, 2 to 10, J, Q, K, and within
 * each rank the suffixes s, c, h, d.
 */
package htg.beme.tienlen;

import htg.ibeme.tienlen.R;

public class Cards {
	/**
	 * An entry sits at rank * 4 + suit, both counted from 0: card_3_h is rank 2, suit 2, so index
	 * 10. The array is public and not final, so any code can replace it or its entries.
	 */
	public static Integer[] cards = { R.drawable.card_a_s,
			R.drawable.card_a_c, R.drawable.card_a_h, R.drawable.card_a_d,
			R.drawable.card_2_s, R.drawable.card_2_c, R.drawable.card_2_h,
			R.drawable.card_2_d, R.drawable.card_3_s, R.drawable.card_3_c,
			R.drawable.card_3_h, R.drawable.card_3_d, R.drawable.card_4_s,
			R.drawable.card_4_c, R.drawable.card_4_h, R.drawable.card_4_d,
			R.drawable.card_5_s, R.drawable.card_5_c, R.drawable.card_5_h,
			R.drawable.card_5_d, R.drawable.card_6_s, R.drawable.card_6_c,
			R.drawable.card_6_h, R.drawable.card_6_d, R.drawable.card_7_s,
			R.drawable.card_7_c, R.drawable.card_7_h, R.drawable.card_7_d,
			R.drawable.card_8_s, R.drawable.card_8_c, R.drawable.card_8_h,
			R.drawable.card_8_d, R.drawable.card_9_s, R.drawable.card_9_c,
			R.drawable.card_9_h, R.drawable.card_9_d, R.drawable.card_10_s,
			R.drawable.card_10_c, R.drawable.card_10_h, R.drawable.card_10_d,
			R.drawable.card_j_s, R.drawable.card_j_c, R.drawable.card_j_h,
			R.drawable.card_j_d, R.drawable.card_q_s, R.drawable.card_q_c,
			R.drawable.card_q_h, R.drawable.card_q_d, R.drawable.card_k_s,
			R.drawable.card_k_c, R.drawable.card_k_h, R.drawable.card_k_d };
}
