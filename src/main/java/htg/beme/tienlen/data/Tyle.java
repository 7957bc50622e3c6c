/*
 * Pairs two int values, tien and tyle, each readable and replaceable through its getter and
 * setter.
 */
package htg.beme.tienlen.data;

public class Tyle {
    int tien;
    int tyle;

    public Tyle(int tien, int tyle) {
        this.tien = tien;
        this.tyle = tyle;
    }

    public int getTien() {
        return tien;
    }

    public void setTien(int tien) {
        this.tien = tien;
    }

    public int getTyle() {
        return tyle;
    }

    public void setTyle(int tyle) {
        this.tyle = tyle;
    }
}
