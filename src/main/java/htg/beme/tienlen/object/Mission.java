package htg.beme.tienlen.object;

/**
 * Plain holder for a mission's name, description and status text.
 */
public class Mission {
	public String name;
	public String description;
	public String status;
}
