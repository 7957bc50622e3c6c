/*
 * Carries one player's answer to a quiz question: who answered, which answer id they chose,
 * whether it was correct, and the question that follows.
 */
package htg.beme.tienlen.gambling;

public class QuizAnswer {
	public boolean correct = false;
	public int answerId = -1;
	public String username;
	public QuizQuestion nextQuestion = null;
	
	public QuizAnswer(String name, int ansId, boolean correct, QuizQuestion nextQuestion){
		this.username = name;
		this.correct = correct;
		this.answerId = ansId;
		this.nextQuestion = nextQuestion;
	}
}
