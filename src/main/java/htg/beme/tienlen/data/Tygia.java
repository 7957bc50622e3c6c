/*
 * Holds two lists of Tyle entries, one under sms and one under card, each empty by default.
 */
package htg.beme.tienlen.data;

import java.util.ArrayList;

public class Tygia {
    ArrayList<Tyle> sms = new ArrayList<>();
    ArrayList<Tyle> card = new ArrayList<>();

    public Tygia() {
    }

    /**
     * Stores the caller's list references, so later changes by the caller show through here.
     */
    public Tygia(ArrayList<Tyle> sms, ArrayList<Tyle> card) {
        this.sms = sms;
        this.card = card;
    }

    public ArrayList<Tyle> getSms() {
        return sms;
    }

    public void setSms(ArrayList<Tyle> sms) {
        this.sms = sms;
    }

    public ArrayList<Tyle> getCard() {
        return card;
    }

    public void setCard(ArrayList<Tyle> card) {
        this.card = card;
    }
}
