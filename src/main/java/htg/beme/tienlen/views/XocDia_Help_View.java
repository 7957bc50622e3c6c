/*
 * Inflates a help popup into this layout and pages through four help images with next and previous
 * buttons. The click listeners share `index`, which selects the image in `listHelp`. Next moves
 * forward and stops at 3, and previous moves back and stops at 0. At each step both button
 * backgrounds are refreshed, with a hover drawable marking the end that was reached. Closing hides
 * the popup and rewinds to the first page, and `OpenHelp` shows it again.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import htg.ibeme.tienlen.R;

public class XocDia_Help_View extends RelativeLayout {
	public RelativeLayout layout_help, layout_table;
	public Button btn_next, btn_preview, btn_close;
	public ImageView img_help;
	/**
	 * Current page, kept between 0 and 3 by the next and previous handlers so it always indexes
	 * `listHelp` in range.
	 */
	public int index = 0;
	public int[] listHelp = new int[] {R.drawable.xd_help1, R.drawable.xd_help2,
			R.drawable.xd_help3, R.drawable.xd_help4 };

	public XocDia_Help_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XocDia_Help_View(Context context) {
		super(context);
		init();
	}

	/**
	 * Inflation must come first: every `findViewById` below searches the layout attached to
	 * `this`.
	 */
	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.popup_help_xocdia, this, true);
		layout_help = (RelativeLayout) findViewById(R.id.layout_help);
		img_help = (ImageView) findViewById(R.id.imv_help);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_preview = (Button) findViewById(R.id.btn_preview);
		btn_close = (Button) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				layout_help.setVisibility(INVISIBLE);
			}
		});
		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// For example, at index 2 a tap moves to 3, shows `listHelp[3]` and gives next its
				// hover drawable to mark the last page.
				if (index == 0) {
					++index;
					img_help.setBackgroundResource(listHelp[index]);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
					btn_preview
							.setBackgroundResource(R.drawable.xd_help_preview);
				} else if (index == 1) {
					++index;
					img_help.setBackgroundResource(listHelp[index]);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
					btn_preview
							.setBackgroundResource(R.drawable.xd_help_preview);
				} else if (index == 2) {
					++index;
					img_help.setBackgroundResource(listHelp[index]);
					btn_next.setBackgroundResource(R.drawable.xd_help_next_hover);
					btn_preview
							.setBackgroundResource(R.drawable.xd_help_preview);

				} else if (index == 3) {
					// Already on the last page, so `index` stays at 3 and only the button
					// backgrounds are reapplied.
					btn_next.setBackgroundResource(R.drawable.xd_help_next_hover);
					btn_preview
							.setBackgroundResource(R.drawable.xd_help_preview);
				}
			}
		});

		btn_preview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the first page `index` stays 0, and previous keeps its hover look.
				if (index == 0) {
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
					btn_preview
							.setBackgroundResource(R.drawable.xd_help_preview_hover);
				} else if (index == 1) {
					// Going from 1 to 0 reaches the first page, so previous switches to its hover
					// drawable.
					--index;
					img_help.setBackgroundResource(listHelp[index]);
					btn_preview
							.setBackgroundResource(R.drawable.xd_help_preview_hover);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
				} else if (index == 2) {
					--index;
					img_help.setBackgroundResource(listHelp[index]);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
				} else if (index == 3) {
					--index;
					img_help.setBackgroundResource(listHelp[index]);
					btn_preview.setBackgroundResource(R.drawable.xd_help_preview);
					btn_next.setBackgroundResource(R.drawable.xd_help_next);
				}
			}
		});

		// A view keeps a single click listener, so this one replaces the close listener set above.
		// Closing therefore also resets the image, the index and both buttons to their first-page
		// state.
		btn_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				layout_help.setVisibility(INVISIBLE);
				img_help.setBackgroundResource(listHelp[0]);
				index = 0;
				btn_preview.setBackgroundResource(R.drawable.xd_help_preview_hover);
				btn_next.setBackgroundResource(R.drawable.xd_help_next);
			}

		});
		// Empty hook run after all lookups and listeners are in place, so a subclass override can
		// find extra views.
		findId();
	}

	/**
	 * Only changes visibility and does not reset the page; the reset happens on close.
	 */
	public void OpenHelp() {
		layout_help.setVisibility(VISIBLE);
	}

	protected void findId() {
	}
}
