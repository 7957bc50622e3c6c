/*
 * Inflates a first-time help popup into itself and exposes its container and a help button.
 * `OpenHelp` makes the container visible. Both constructors call `init`, so `layout_help` and
 * `help` are looked up as soon as the view exists.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import htg.ibeme.tienlen.R;

public class Xocdia_Help_View_First extends RelativeLayout {
	public RelativeLayout layout_help, layout_table;
	public Button btn_next, btn_preview, btn_close;
	public ImageView img_help;
	public int index = 0;
	public int[] listHelp = new int[] {R.drawable.xd_help1, R.drawable.xd_help2,
			R.drawable.xd_help3, R.drawable.xd_help4 };
	public Button help ;
	public Xocdia_Help_View_First(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Xocdia_Help_View_First(Context context) {
		super(context);
		init();
	}

	protected void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.popup_help_first_xocdia, this, true);
		// The container is found under `layout_help_new`, the id used in this popup's layout.
		layout_help = (RelativeLayout) findViewById(R.id.layout_help_new);
		// No listener is attached here, so any tap behaviour comes from code that holds this
		// public field.
		help=(Button)findViewById(R.id.btn_help);
		findId();
	}

	/**
	 * Relies on `init` having found the container, which both constructors guarantee.
	 */
	public void OpenHelp() {
		layout_help.setVisibility(VISIBLE);
	}

	protected void findId() {
	}
}
