/*
 * Shows one line of text. The constructor inflates view_ty_gia into this LinearLayout and writes
 * the given content into its text view, which is reachable afterwards only through the
 * package-visible title field.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import htg.ibeme.tienlen.R;

public class TyGiaView extends LinearLayout {
	TextView title;
	public TyGiaView(Context context, String content) {
		super(context);
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(R.layout.view_ty_gia, this, true);
		title = (TextView)findViewById(R.id.view_ty_gia_content);
		title.setText(content);
	}

}
