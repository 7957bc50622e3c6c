/*
 * Holds one playing card's id, an optional bitmap, selection state, a scale factor and several
 * float positions for drawing. The runScale and runScaleSmall methods animate the scale between
 * 1.0 and MAX_SCALE as frame time passes.
 */
package htg.beme.tienlen.data;

import android.graphics.Bitmap;

public class Card {
	private int id;
	private float xCircle;
	private float yCircle;
	private float goc;
	private float canhX;
	private float canhY;
	private boolean isSelected=false;
	/**
	 * Upper bound used by runScale; it is static, so it is shared by all cards.
	 */
	public static float MAX_SCALE = 1.5f;
	public float scale = 1f;
	/**
	 * Kept as a float so that elapsedTime/TIME_SCALE is a float division: 250 ms gives 0.25, not
	 * 0.
	 */
	public float TIME_SCALE = 1000;
	public float getxCircle1() {
		return xCircle1;
	}
	public void setxCircle1(float xCircle1) {
		this.xCircle1 = xCircle1;
	}
	public float getyCircle1() {
		return yCircle1;
	}
	public void setyCircle1(float yCircle1) {
		this.yCircle1 = yCircle1;
	}
	/**
	 * xCircle, xCircle1 and xCircle2, with their y partners, are three separate coordinate pairs,
	 * each with its own getter and setter.
	 */
	private float xCircle2;
	private float yCircle2;
	private float xCircle1;
	private float yCircle1;
	private Bitmap bitmap;
	public Card() {
	}
	/**
	 * Sets id, goc, canhX, canhY and the selected flag; the circle coordinates and bitmap keep
	 * their defaults of 0 and null.
	 */
	public Card(int id, float goc,float canhX, float canhY, boolean isSelected) {
		this.id = id;
		this.goc = goc;
		this.isSelected = isSelected;
		this.canhX = canhX;
		this.canhY = canhY;
	}

	public Card(int id, float goc, boolean isSelected) {
		this.id = id;
		this.goc = goc;
		this.isSelected = isSelected;
	}
	
	public Card(Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
	}
	
	/**
	 * Grows the scale while it is below MAX_SCALE, so one step can carry it past 1.5, for example
	 * from 1.45 to 1.55 after 100 ms; the next call then sets it to exactly 1.5.
	 */
	public void runScale(long elapsedTime){
		if(scale<MAX_SCALE){
			scale += elapsedTime/TIME_SCALE;
		}else
			scale = MAX_SCALE;
	}
	/**
	 * Mirror of runScale: it shrinks by the same rate and settles at exactly 1.0 on the call after
	 * the scale drops to or below 1.0.
	 */
	public void runScaleSmall(long elapsedTime){
		if(scale>1.0f){
			scale -= elapsedTime/TIME_SCALE;
		}else
			scale = 1.0f;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getxCircle() {
		return xCircle;
	}

	public void setxCircle(float xCircle) {
		this.xCircle = xCircle;
	}

	public float getyCircle() {
		return yCircle;
	}

	public void setyCircle(float yCircle) {
		this.yCircle = yCircle;
	}

	public float getGoc() {
		return goc;
	}

	public void setGoc(float goc) {
		this.goc = goc;
	}

	public float getCanhX() {
		return canhX;
	}

	public void setCanhX(float canhX) {
		this.canhX = canhX;
	}

	public float getCanhY() {
		return canhY;
	}

	public void setCanhY(float canhY) {
		this.canhY = canhY;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public float getyCircle2() {
		return yCircle2;
	}
	public void setyCircle2(float yCircle2) {
		this.yCircle2 = yCircle2;
	}
	public float getxCircle2() {
		return xCircle2;
	}
	public void setxCircle2(float xCircle2) {
		this.xCircle2 = xCircle2;
	}
}
