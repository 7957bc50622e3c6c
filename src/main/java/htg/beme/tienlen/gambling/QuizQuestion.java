/*
 * Holds one quiz question as its id, its text and the array of answer strings, all stored as given
 * without copying.
 */
package htg.beme.tienlen.gambling;

public class QuizQuestion {
	public int questionId;
	public String question;
	public String[] arrAnswer;

	public QuizQuestion(int id, String question, String[] arrAns) {
		this.questionId = id;
		this.question = question;
		this.arrAnswer = arrAns;
	}
}
