package htg.beme.tienlen.gambling;

// id = rank*4 + suit as drawn (Cards.cards: A,2..K); in a chi the rank counts from 2 (0) up to A (12)
public class Card {
	private int id;

	public Card(int id) {
		this.id = id;
	}

	public int getRank() {
		return (id / 4 + 12) % 13;
	}

	public int getSuit() {
		return id % 4;
	}

	public int convertCardToInt() {
		return id;
	}
}
