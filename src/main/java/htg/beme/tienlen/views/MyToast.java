/*
 * Holds a package-private static makeText hook that takes a message and a time value.
 */
package htg.beme.tienlen.views;

public class MyToast {
    static void makeText(String msg, int time) {
    }
}
