package fr.quavedor.chaudpatatequizz;

/**
 * One question of the quiz database with its 2 to 4 solutions.
 */
public class Quiz {

	long id;
	String description;
	String[] solutions;
	/** Index of the good solution in solutions, counted from 0 */
	int index_solution;
}
