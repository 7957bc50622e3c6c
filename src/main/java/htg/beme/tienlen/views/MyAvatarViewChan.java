/*
 * Supplies the layout for the player's own avatar. It overrides the AvatarViewChan initLayout hook
 * to inflate view_my_avatar_chan into itself. It then binds the inherited fields (frame, name,
 * crown, badge images, timer circle and money label) to that layout's children.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import htg.beme.tienlen.Util;
import htg.ibeme.tienlen.R;

public class MyAvatarViewChan extends AvatarViewChan {

    public MyAvatarViewChan(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyAvatarViewChan(Context context) {
        super(context);
    }

    /**
     * Every findViewById cast here must match the widget type declared in view_my_avatar_chan, or
     * a ClassCastException is thrown.
     */
    @Override
    protected void initLayout() {
        String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                inflaterService);
        li.inflate(R.layout.view_my_avatar_chan, this, true);

        avatar = (RelativeLayout) findViewById(R.id.avatar);
        username = (TextView) findViewById(R.id.username);
        crown = (ImageView) findViewById(R.id.crown);
        user_god_6h = (ImageView) findViewById(R.id.user_god_6h);
        realAvatar = (ImageView) findViewById(R.id.real_avatar);
        img_bao = (ImageView) findViewById(R.id.img_bao);
        time = (TimeLeftCircle) findViewById(R.id.time);
        money = (TextView) findViewById(R.id.money);
        // The real avatar image size starts in dp and is converted to pixels through Util so that
        // it scales with the screen. At density 2.0, for example, this gives 148 by 150 pixels.
        wRealAva = (int) Util.convertDpToPixel(74.33f, getContext());
        hRealAva = (int) Util.convertDpToPixel(75, getContext());
    }

}
