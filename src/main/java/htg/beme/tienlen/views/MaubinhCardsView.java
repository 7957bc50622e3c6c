/*
 * Lays out a 13-card hand as three rows of 3, 5 and 5 cards (indices 0–2, 3–7 and 8–12) inside a
 * relative layout, in one of four placements chosen by pos. init first fills cardstmp with one
 * invisible companion card per card, then the matching initXH method sets each card's margins,
 * adds it and plays a short slide that fans each row out from its first slot. sortDone and
 * sortAgain move the same cards into overlapping or side-by-side rows and switch touch off or on.
 * showChi later reveals one row, either with setHide on the hand itself (POS_6H) or by flipping
 * cards onto companions loaded with ids from a vector. setPos needs to run before init for its
 * placement and card size to be used, and reset releases both lists; every layout and reveal step
 * does nothing unless cards holds exactly 13 entries.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import htg.beme.tienlen.activity.flip3d.DisplayNextView;
import htg.beme.tienlen.activity.flip3d.Flip3dAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MaubinhCardsView extends CardsView {

    /**
     * The three row offsets and x_chi23 are only stored and returned through their setters and
     * getters; no layout code in this class reads them.
     */
    int y_chi1;
    int y_chi2;
    int y_chi3;
    int x_chi23;
    /**
     * Values compared against pos in setPos and in init's switch; POS_12H is 0, not 12.
     */
    final int POS_3H = 3;
    final int POS_6H = 6;
    final int POS_9H = 9;
    final int POS_12H = 0;
    /**
     * Per-gap overlap computed by init6H for each row, kept at 0 when the row already fits the
     * width.
     */
    public float offsetchi1, offsetchi2, offsetchi3;
    /**
     * Defaults to POS_6H, so a view whose setPos is never called is laid out by init6H.
     */
    int pos = 6;
    /**
     * With density 2 this gives wCard (int)(590/6.0) = 98 and hCard (int)(770/6.0) = 128.
     */
    int wCard = (int) (59 * density * 5 / 6);
    int hCard = (int) (77 * density * 5 / 6);

    /**
     * Set false by sortDone and true by sortAgain, together with setEnabled.
     */
    public boolean canTouch = true;

    public MaubinhCardsView(Context context) {
        super(context);
    }

    public MaubinhCardsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaubinhCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWH() {
        // Recomputes the base card size, which also drops any 2/3 shrink applied earlier by
        // setPos.
        wCard = (int) (59 * density * 5 / 6);
        hCard = (int) (77 * density * 5 / 6);
    }

    public void setyChi1(int y1)
    {
        y_chi1 = y1;
    }

    public void setyChi2(int y2)
    {
        y_chi2 = y2;
    }

    public void setyChi3(int y3)
    {
        y_chi3 = y3;
    }

    public void setxChi23(int x23)
    {
        x_chi23 = x23;
    }

    public int getyChi1()
    {
        return y_chi1;
    }

    public int getyChi2()
    {
        return y_chi2;
    }

    public int getyChi3()
    {
        return y_chi3;
    }

    public int getxChi23()
    {
        return x_chi23;
    }

    public int getPos()
    {
        return pos;
    }

    public void setPos(int p)
    {
        pos = p;
        // The shrink applies to the current size, so each such call shrinks again; with density 2,
        // 98×128 becomes 196/3 = 65 by 256/3 = 85 on the first call.
        if (p == POS_12H || p == POS_3H || p == POS_9H)
        {
            wCard = wCard * 2/ 3;
            hCard = hCard * 2 / 3;
        }
    }

    /**
     * Companion cards built by init, one per card and at the same index; the flip in showChi
     * targets cardstmp.get(i) for cards.get(i).
     */
    public ArrayList<CardView> cardstmp = new ArrayList<CardView>();

    /**
     * postion is not read; number selects the row (1 = indices 8–12, 2 = 3–7, 3 = 0–2) and vt
     * supplies the card ids to show outside POS_6H.
     */
    public void showChi(int postion, int number, Vector<Integer> vt) {
        if (cards.size() == 13) {
            // For the own hand (POS_6H) the companions were never added to the layout, so
            // revealing is done only by setHide on cards.
            if (this.pos == POS_6H) {
                // setHide(false) goes only to the row being shown, and every other index gets
                // setHide(true).
                if (number == 1) {
                    for (int i = 0; i < 8; i++) {
                        cards.get(i).setHide(true);
                    }
                    for (int i = 8; i < 13; i++) {
                        cards.get(i).setHide(false);
                    }
                } else if (number == 2) {
                    for (int i = 0; i < 3; i++) {
                        cards.get(i).setHide(true);
                    }
                    for (int i = 3; i < 8; i++) {
                        cards.get(i).setHide(false);
                    }
                    for (int i = 8; i < 13; i++) {
                        cards.get(i).setHide(true);
                    }
                } else if (number == 3) {
                    for (int i = 0; i < 3; i++) {
                        cards.get(i).setHide(false);
                    }
                    for (int i = 3; i < 8; i++) {
                        cards.get(i).setHide(true);
                    }
                    for (int i = 8; i < 13; i++) {
                        cards.get(i).setHide(true);
                    }
                }
            } else {
                // Outside POS_6H only numbers 2 and 3 are handled; number 1 changes nothing.
                if (number == 2) {
                    for (int i = 8; i < 13; i++) {
                        cards.get(i).setHide(true);
                    }
                    // vt.size() must not exceed 10 here, because index i + 3 has to stay below the
                    // 13 companions; a longer vector throws IndexOutOfBoundsException.
                    for (int i = 0; i < vt.size(); i++) {                        
                        cardstmp.get(i + 3).setVisibility(View.VISIBLE);
                        cardstmp.get(i + 3).setCardId(vt.get(i));
                        // Starts a 0-to-90-degree turn on the visible card, handing the companion
                        // to the animation listener so the two can be swapped.
                        applyRotation(0, 90, cards.get(i + 3), cardstmp.get(i + 3));
                    }
                } else if (number == 3) {
                    // For number 3, vt.size() may be at most 13, since the ids fill companions
                    // from index 0.
                    for (int i = 3; i < 13; i++) {
                        cardstmp.get(i).setHide(true);
                    }
                    for (int i = 0; i < vt.size(); i++) {
                        cardstmp.get(i).setVisibility(View.VISIBLE);
                        cardstmp.get(i).setCardId(vt.get(i));
                        applyRotation(0, 90, cards.get(i), cardstmp.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void unbindDrawables(View view) {
        // Any failure while detaching is printed and swallowed, so clearing a list never throws
        // from here.
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            // Children are unbound before removeAllViews runs, otherwise getChildAt would find
            // nothing left to visit.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCard(List<CardView> lstCard) {
        for (int i = 0; i < lstCard.size(); i++) {
            unbindDrawables(lstCard.get(i));
        }
        // Empties the list after every element is unbound, so later size() == 13 checks fail until
        // the list is refilled.
        lstCard.clear();
    }

    /**
     * Pivots on the card centre; with wCard 98 and hCard 128 that is (49.0, 64.0). Only cvin is
     * animated, and both views go to DisplayNextView.
     */
    private void applyRotation(float start, float end, CardView cvin, CardView cvvi) {
        final float centerX = (float) wCard / 2.0f;
        final float centerY = (float) hCard / 2.0f;

        final Flip3dAnimation rotation = new Flip3dAnimation(start, end,
                centerX, centerY);
        rotation.setDuration(200);
        // fillAfter keeps the card at 90 degrees once the 200 ms run ends instead of snapping
        // back.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(true, cvin, cvvi));

        cvin.startAnimation(rotation);

    }

    /**
     * Disables input and regroups the hand into three half-overlapping rows pressed against the
     * bottom edge, sliding each card from its old spot.
     */
    public void sortDone() {
        this.setEnabled(false);
        canTouch = false;
        int i;
        int count = cards.size();

        int sizechi1 = 3;
        int sizechi2 = 5;
        int sizechi3 = 5;

        // wCard / 3 is integer division before the widening, so 98 gives off = 32 and a step of 66
        // between cards.
        float off = wCard / 3;

        // Centres a five-card row: with width 720 and wCard 98 the row spans 98 + 66×4 = 362, so
        // firstLeft = (720 − 362) / 2 = 179.
        float firstLeft = (width - wCard - (wCard - off) * (sizechi2 - 1)) / 2;

        // Rows sit at firstTop, +0.5×hCard and +hCard, so the bottom row ends exactly at height;
        // with height 1000 and hCard 128 the tops are 744, 808 and 872.
        float firstTop = height - hCard * 2;
        if (count == 13) {
            for (i = 0; i < sizechi1; i++) {
                // The cast requires the RelativeLayout.LayoutParams set by init, so init must have
                // run first.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cards.get(i).getLayoutParams();
                int ssl = params.leftMargin;
                int ssr = params.topMargin;

                // Shifting the three-card row right by two thirds of a card roughly centres it
                // over the five-card rows (65 against an exact 66 in the example above).
                int se = (int) firstLeft + (int) (wCard * 2f / 3f) + (int) (i * (wCard - off));
                int te = (int) firstTop;

                params.leftMargin = se;
                params.topMargin = te;

                // bottomMargin is the gap from the card's lower edge to the bottom of the view,
                // height − top − hCard.
                params.bottomMargin = (int) (height - firstTop - hCard);

                cards.get(i).setLayoutParams(params);
                // Only the first row is renumbered here; the other cards keep the setStt values
                // given by init.
                cards.get(i).setStt(i);
                // Margins are already final, so the animation runs from old minus new to zero,
                // which makes the card appear to slide from where it was.
                animated(ssl - se, 0, ssr - te, 0, cards.get(i));
            }

            for (i = 0; i < sizechi2; i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cards.get(i + sizechi1).getLayoutParams();
                int ssl = params.leftMargin;
                int ssr = params.topMargin;

                int se = (int) firstLeft + (int) (i * (wCard - off));
                // Each row drops by half a card, overlapping the row above.
                int te = (int) (firstTop + hCard * 0.5f);

                params.leftMargin = se;
                params.topMargin = te;

                params.bottomMargin = (int) (height - firstTop - hCard * 1.5f);
                cards.get(i + sizechi1).setLayoutParams(params);
                animated(ssl - se, 0, ssr - te, 0, cards.get(i + sizechi1));
            }

            for (i = 0; i < sizechi3; i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cards.get(i + sizechi2 + sizechi1).getLayoutParams();
                int ssl = params.leftMargin;
                int ssr = params.topMargin;

                int se = (int) firstLeft + (int) (i * (wCard - off));
                int te = (int) (firstTop + hCard);

                params.leftMargin = se;
                params.topMargin = te;
                params.bottomMargin = (int) (height - firstTop - hCard * 2);
                cards.get(i + sizechi1 + sizechi2).setLayoutParams(params);
                animated(ssl - se, 0, ssr - te, 0, cards.get(i + sizechi1 + sizechi2));
            }
        }
    }

    /**
     * Re-enables input and spreads the hand into three non-overlapping rows, three card heights
     * above the bottom edge.
     */
    public void sortAgain() {
        this.setEnabled(true);
        canTouch = true;
        int i;
        int count = cards.size();

        int sizechi1 = 3;
        int sizechi2 = 5;
        int sizechi3 = 5;

        float off = 0;

        // With off 0 the step is a full card; width 720 and wCard 98 give firstLeft = (720 − 490)
        // / 2 = 115.
        float firstLeft = (width - wCard - (wCard - off) * (sizechi2 - 1)) / 2;

        float firstTop = height - hCard * 3;
        if (count == 13) {
            for (i = 0; i < sizechi1; i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cards.get(i).getLayoutParams();
                int ssl = params.leftMargin;
                int ssr = params.topMargin;

                // Starting one card in sets the three cards over slots 1–3 of the five-card rows,
                // for example lefts 213, 311 and 409.
                int se = (int) firstLeft + wCard + (int) (i * (wCard - off));
                int te = (int) firstTop;

                params.leftMargin = se;
                params.topMargin = te;

                params.bottomMargin = (int) (height - firstTop - hCard);

                cards.get(i).setLayoutParams(params);
                cards.get(i).setStt(i);
                animated(ssl - se, 0, ssr - te, 0, cards.get(i));
            }

            for (i = 0; i < sizechi2; i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cards.get(i + sizechi1).getLayoutParams();
                int ssl = params.leftMargin;
                int ssr = params.topMargin;

                int se = (int) firstLeft + (int) (i * (wCard - off));
                // Rows are one full card height apart, so they touch without overlapping.
                int te = (int) (firstTop + hCard);

                params.leftMargin = se;
                params.topMargin = te;
                params.bottomMargin = (int) (height - firstTop - hCard * 2);
                cards.get(i + sizechi1).setLayoutParams(params);
                animated(ssl - se, 0, ssr - te, 0, cards.get(i + sizechi1));
            }

            for (i = 0; i < sizechi3; i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cards.get(i + sizechi2 + sizechi1).getLayoutParams();
                int ssl = params.leftMargin;
                int ssr = params.topMargin;

                int se = (int) firstLeft + (int) (i * (wCard - off));
                int te = (int) (firstTop + hCard * 2);

                params.leftMargin = se;
                params.topMargin = te;
                params.bottomMargin = (int) (height - firstTop - hCard * 3);
                cards.get(i + sizechi1 + sizechi2).setLayoutParams(params);
                animated(ssl - se, 0, ssr - te, 0, cards.get(i + sizechi1 + sizechi2));
            }
        }
    }

    /**
     * Places the own hand as three stacked rows ending at the bottom edge, overlapping cards
     * within a row only as far as needed to fit the width.
     */
    protected void init6H() {
        int i;
        int count = cards.size();
        int sizechi1 = 3;
        int sizechi2 = 5;
        int sizechi3 = 5;
        if (count == 13) {
            // Solves 3×wCard − 2×overlap = width, so when the three cards are too wide they fill
            // the width exactly from firstLeft 0.
            offsetchi1 = (wCard * sizechi1 - width) / 2;
            firstLeft = 0;
            if (offsetchi1 < 0) {
                offsetchi1 = 0;
                // When the row fits, it is centred with the inherited offset, not offsetchi1.
                firstLeft = (width - wCard - (wCard - offset) * (sizechi1 - 1)) / 2.0f;
            }
            for (i = 0; i < sizechi1; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstLeft + (int) (i * (wCard - offsetchi1));
                int te = (int) (height - hCard * 3);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = hCard * 2;
                cards.get(i).setLayoutParams(params);
                cards.get(i).setStt(i);
                addView(cards.get(i));
            }

            // For five cards there are four gaps: with width 400 and wCard 98 the overlap is (490
            // − 400) / 4 = 22, a step of 76.
            offsetchi2 = (wCard * sizechi2 - width) / 4;
            firstLeft = 0;
            if (offsetchi2 < 0) {
                offsetchi2 = 0;
                // Without overlap this is (width − 5×wCard) / 2, for example (720 − 490) / 2 =
                // 115.
                firstLeft = (width - wCard - (wCard - offsetchi2) * (sizechi2 - 1)) / 2;
            }
            for (i = 0; i < sizechi2; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstLeft + (int) (i * (wCard - offsetchi2));
                int te = (int) (height - hCard * 2);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = hCard;
                cards.get(i + sizechi1).setLayoutParams(params);
                cards.get(i + sizechi1).setStt(i + sizechi1);
                addView(cards.get(i + sizechi1));
            }

            offsetchi3 = (wCard * sizechi3 - width) / 4;
            firstLeft = 0;
            if (offsetchi3 < 0) {
                offsetchi3 = 0;
                firstLeft = (width - wCard - (wCard - offsetchi3) * (sizechi3 - 1)) / 2;
            }
            for (i = 0; i < sizechi3; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstLeft + (int) (i * (wCard - offsetchi3));
                // The three rows take the bottom three card heights, with bottomMargin 2×hCard,
                // hCard and 0.
                int te = (int) (height - hCard);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = 0;
                cards.get(i + sizechi1 + sizechi2).setLayoutParams(params);
                cards.get(i + sizechi1 + sizechi2).setStt(i + sizechi1 + sizechi2);
                addView(cards.get(i + sizechi1 + sizechi2));
            }
        }
    }

    /**
     * Despite the names, the arguments are fromX, toX, fromY, toY; callers pass a start offset
     * relative to the new position and 0, so the view ends where its margins put it.
     */
    protected void animated(float ssl, int se, int ssr, int te, View view) {
        TranslateAnimation ta = new TranslateAnimation(ssl, se, ssr, te);
        ta.setDuration(300);
        view.startAnimation(ta);
    }

    /**
     * Places three fanned rows against the right edge, vertically centred, each card over its
     * companion.
     */
    protected void init3H() {
        int i;

        int count = cards.size();

        int sizechi1 = 3;
        int sizechi2 = 5;
        int sizechi3 = 5;

        float off = wCard / 3;

        // The five-card row is wCard×5 − 4×off wide, so it ends at the right edge; with wCard 65
        // and off 21 that is 241 pixels.
        float firstleft = width - (wCard * sizechi2 - off * (sizechi2 - 1));
        // The top row ends at the middle line, the second row straddles it and the third row
        // starts on it.
        float firsttop = height / 2.0f;

        if (count == 13) {
            for (i = 0; i < sizechi1; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstleft + (int) (i * (wCard - off));
                int te = (int) (firsttop - hCard);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = (int) firsttop;
                cards.get(i).setLayoutParams(params);
                cards.get(i).setStt(i);

                // Card and companion share one params object, so they always take the same
                // position.
                cardstmp.get(i).setLayoutParams(params);

                // The companion is added first, so the card added after it draws on top.
                addView(cardstmp.get(i));
                addView(cards.get(i));

                // The start offset −i×step puts every card of the row on its first slot, so the
                // row fans out to the right over 300 ms.
                animated((int) (-i * (wCard - off)), 0, 0, 0, cards.get(i));
            }

            for (i = 0; i < sizechi2; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstleft + (int) (i * (wCard - off));
                int te = (int) (firsttop - hCard * 0.5);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = te;

                cards.get(i + sizechi1).setLayoutParams(params);
                cards.get(i + sizechi1).setStt(i + sizechi1);

                cardstmp.get(i + sizechi1).setLayoutParams(params);

                addView(cardstmp.get(i + sizechi1));
                addView(cards.get(i + sizechi1));

                animated((int) (-i * (wCard - off)), 0, 0, 0, cards.get(i + sizechi1));
            }

            for (i = 0; i < sizechi3; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstleft + (int) (i * (wCard - off));
                int te = (int) firsttop;
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = (int) (firsttop - hCard);

                cards.get(i + sizechi1 + sizechi2).setLayoutParams(params);
                cards.get(i + sizechi1 + sizechi2).setStt(i + sizechi1 + sizechi2);

                cardstmp.get(i + sizechi1 + sizechi2).setLayoutParams(params);

                addView(cardstmp.get(i + sizechi1 + sizechi2));
                addView(cards.get(i + sizechi1 + sizechi2));

                animated((int) (-i * (wCard - off)), 0, 0, 0, cards.get(i + sizechi1 + sizechi2));
            }
        }
    }

    /**
     * Mirrors init3H on the left edge, with a 5×density inset and the three-card row shifted
     * right.
     */
    protected void init9H() {
        int i;

        int count = cards.size();

        int sizechi1 = 3;
        int sizechi2 = 5;
        int sizechi3 = 5;

        float off = wCard / 3;

        float firstleft = 5 * density;
        float firsttop = height / 2.0f;

        if (count == 13) {
            for (i = 0; i < sizechi1; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                // The 4/3×wCard shift right-aligns the three-card row with the five-card rows:
                // with wCard 65 and step 44 it starts at 86 and ends near 239, against 241.
                int le = (int) firstleft + (int) (wCard * 4 / 3f) + (int) (i * (wCard - off));
                int te = (int) (firsttop - hCard);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = (int) firsttop;
                cards.get(i).setLayoutParams(params);
                cards.get(i).setStt(i);

                cardstmp.get(i).setLayoutParams(params);

                addView(cardstmp.get(i));
                addView(cards.get(i));

                // The start offset includes the 4/3 shift, so the top row also fans out from
                // firstleft.
                animated(-(wCard * 4 / 3f + i * (wCard - off)), 0, 0, 0, cards.get(i));
            }

            for (i = 0; i < sizechi2; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstleft + (int) (i * (wCard - off));
                int te = (int) (firsttop - hCard * 0.5);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = te;

                cards.get(i + sizechi1).setLayoutParams(params);
                cards.get(i + sizechi1).setStt(i + sizechi1);

                cardstmp.get(i + sizechi1).setLayoutParams(params);

                addView(cardstmp.get(i + sizechi1));
                addView(cards.get(i + sizechi1));

                animated(-(i * (wCard - off)), 0, 0, 0, cards.get(i + sizechi1));
            }

            for (i = 0; i < sizechi3; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstleft + (int) (i * (wCard - off));
                int te = (int) firsttop;
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = (int) (firsttop - hCard);

                cards.get(i + sizechi1 + sizechi2).setLayoutParams(params);
                cards.get(i + sizechi1 + sizechi2).setStt(i + sizechi1 + sizechi2);

                cardstmp.get(i + sizechi1 + sizechi2).setLayoutParams(params);

                addView(cardstmp.get(i + sizechi1 + sizechi2));
                addView(cards.get(i + sizechi1 + sizechi2));

                // sizechi3 and sizechi2 are both 5, so this index matches the card laid out just
                // above.
                animated(-(i * (wCard - off)), 0, 0, 0, cards.get(i + sizechi1 + sizechi3));
            }
        }
    }

    @Override
    public void reset() {
        clearCard(cardstmp);
        clearCard(cards);
    }

    /**
     * Places three half-overlapping rows at the top, 5×density down, centred like sortDone.
     */
    protected void init12H() {
        int i;
        int count = cards.size();
        int sizechi1 = 3;
        int sizechi2 = 5;
        int sizechi3 = 5;

        float off = wCard / 3;

        // Uses the same centring as sortDone: width 720 and wCard 65 give off 21, step 44 and
        // firstLeft (720 − 65 − 176) / 2 = 239.5.
        float firstLeft = (width - wCard - (wCard - off) * (sizechi2 - 1)) / 2;

        float firstTop = 5 * density;

        if (count == 13) {
            for (i = 0; i < sizechi1; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                // Shifting by two thirds of a card centres the three-card row over the five-card
                // rows.
                int le = (int) firstLeft + (int) (wCard * 2 / 3f) + (int) (i * (wCard - off));
                int te = (int) (firstTop);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = (int) (height - firstTop - hCard);
                cards.get(i).setLayoutParams(params);
                cards.get(i).setStt(i);

                cardstmp.get(i).setLayoutParams(params);

                addView(cardstmp.get(i));
                addView(cards.get(i));

                // The start offset includes the shift, so all three cards begin on the block's
                // first slot.
                animated(-(wCard * 2 / 3f + i * (wCard - off)), 0, 0, 0, cards.get(i));
            }

            for (i = 0; i < sizechi2; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstLeft + (int) (i * (wCard - off));
                int te = (int) (firstTop + hCard * 0.5f);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = (int) (height - firstTop - hCard * 1.5f);

                cards.get(i + sizechi1).setLayoutParams(params);
                cards.get(i + sizechi1).setStt(i + sizechi1);

                cardstmp.get(i + sizechi1).setLayoutParams(params);

                addView(cardstmp.get(i + sizechi1));
                addView(cards.get(i + sizechi1));

                animated((int) (-i * (wCard - off)), 0, 0, 0, cards.get(i + sizechi1));
            }

            for (i = 0; i < sizechi3; i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wCard, hCard);
                int le = (int) firstLeft + (int) (i * (wCard - off));
                int te = (int) (firstTop + hCard);
                params.leftMargin = le;
                params.topMargin = te;
                params.bottomMargin = (int) (height - firstTop - hCard * 2);

                cards.get(i + sizechi1 + sizechi2).setLayoutParams(params);
                cards.get(i + sizechi1 + sizechi2).setStt(i + sizechi1 + sizechi2);

                cardstmp.get(i + sizechi1 + sizechi2).setLayoutParams(params);

                addView(cardstmp.get(i + sizechi1 + sizechi2));
                addView(cards.get(i + sizechi1 + sizechi2));

                animated((int) (-i * (wCard - off)), 0, 0, 0, cards.get(i + sizechi1 + sizechi2));
            }
        }
    }

    @Override
    public void init() {

        // Clears earlier children so the initXH methods can add each card again without a
        // duplicate parent.
        removeAllViews();
        // hidden companion cards that the flip animation reveals
        for (int i = 0; i < cards.size(); i++) {
            CardView c = new CardView(getContext(), 1, droppedCardType);
            c.setVisibility(View.INVISIBLE);
            cardstmp.add(c);
        }

        // A pos other than the four constants lays out nothing, leaving the view empty.
        switch (pos) {
            case POS_6H:
                init6H();
                break;
            case POS_12H:
                init12H();
                break;
            case POS_3H:
                init3H();
                break;
            case POS_9H:
                init9H();
                break;
            default:
                break;
        }
    }
}
