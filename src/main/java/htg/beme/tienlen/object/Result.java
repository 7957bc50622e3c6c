/*
 * Declares an empty public class with no fields or methods.
 */
package htg.beme.tienlen.object;

public class Result {
}
