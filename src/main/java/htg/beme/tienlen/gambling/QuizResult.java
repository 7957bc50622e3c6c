/*
 * Holds one player's quiz outcome: the name, the number of correct answers, whether they won,
 * their balance and a money amount, all set by the constructor.
 */
package htg.beme.tienlen.gambling;

public class QuizResult {
	public boolean win = false;
	public int numCorrect = 0;
	public String username;
	public long balance;
	public long money;
	
	public QuizResult(String username, int numCorrect, boolean win, long blc, long money){
		this.username = username;
		this.numCorrect = numCorrect;
		this.win = win;
		
		this.balance = blc;
		this.money = money;
	}
}
