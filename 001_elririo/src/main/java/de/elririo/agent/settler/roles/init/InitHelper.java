/*
 * Holds the string identifiers for the init role's knowledge, plans and value types, and hands out
 * random first names from a fixed pool. getRandomName draws an index into that pool and records it
 * in a static list of used indices that every caller shares, so names stay distinct across all
 * callers until the pool is exhausted. Once every index is used, the record is wiped and the cycle
 * begins again.
 */
package de.elririo.agent.settler.roles.init;

import java.util.ArrayList;

public class InitHelper {

	// KnowledgeType

	public static final String SETTINGS = "initialGameSettings";

	// Plan
	public static final String INIT_BOARD = "Init_initBoard";
	public static final String INIT_BANK = "Init_initBank";
	public static final String INIT_PLAYER = "Init_initPlayer";
	public static final String INIT_TRADER = "Init_initTrader";
	public static final String INIT_GAME_CONTROL = "Init_initGameControl";
	public static final String INIT_TRADE_CONTROLLER = "Init_initTradeController";
	public static final String INIT_BUILD_CONTROLLER = "Init_initBuildController";
	public static final String INIT_PLAYER_MANAGER = "Init_initPlayerManager";
	public static final String SETUP_GAME_AGENTS = "Init_setupGameAgents";
	public static final String OFFER_GAME = "Init_offerGame";
	public static final String DONE_OFFER_GAME = "doneOfferGame";
	public static final String DONE_SETUP_GAME_AGENTS = "doneSetupGameAgents";

	// ValueType
	public static final String SETUP_PLAYER_AGENT = "Init_setupPlayerAgent";
	public static final String DONE_SETUP_PLAYER_AGENT = "doneSetupPlayerAgent";

	/**
	 * The pool that getRandomName picks from; its length sets both the range of drawn indices and
	 * how many calls pass before names may repeat.
	 */
	private static final String[] random_names = { "Aaron", "Achi", "Achim", "Adalbert", "Adalberta", "Adalia", "Adam",
			"Adama", "Adelbert", "Adele", "Adelfried", "Adelgard", "Adelgund", "Adelgunde", "Adelhaid", "Adelheid",
			"Adelheit", "Adelia", "Adelina", "Adelinde", "Adeline", "Adelmar", "Adeltraud", "Adi", "Adrian", "Adriana",
			"Adriane", "Adrianna", "Adrianne", "Adriano", "Adrianus", "Aganeta", "Agata", "Agate", "Agatha", "Agathe",
			"Agnes", "Agnetha", "Agnis", "Agustin", "Agustina", "Aharon", "Ahlbert", "Ahlrich", "Aida", "Aila",
			"Alain", "Alan", "Alba", "Albert", "Alberta", "Albertina", "Albertine", "Albrecht", "Aldina", "Aldine",
			"Alea", "Aleksandar", "Aleksander", "Aleksandra", "Alena", "Alenka", "Alessandra", "Alessandro", "Alex",
			"Alexa", "Alexander", "Alexandra", "Alf", "Alfons", "Alfred", "Alfrid", "Alfried", "Alida", "Alma",
			"Almida", "Almin", "Alois", "Altfried", "Amadeus", "Amanda", "Amber", "Ameli", "Amelia", "Amin", "Amina",
			"Amir", "Ana", "Anabel", "Anastasia", "Anca", "Andi", "Andre", "Andrea", "Andreas", "Aneliese", "Anellise",
			"Anemarie", "Anette", "Angela", "Angelica", "Angelika", "Angelina", "Angeline", "Angelique", "Angelita",
			"Angi", "Angie", "Angrid", "Anica", "Anika", "Anissa", "Anita", "Anja", "Anka", "Anke", "Anken", "Ann",
			"Anna", "Annabel", "Annabell", "Annabelle", "Annagret", "Annalies", "Annaliese", "Annalisa", "Annalise",
			"Annamari", "Annamaria", "Annamarie", "Anne", "Annegret", "Annegrete", "Annekathrin", "Annekatrin",
			"Anneli", "Annelie", "Annelies", "Anneliese", "Annelis", "Annelise", "Annelore", "Annelotte",
			"Annemargreth", "Annemari", "Annemarie", "Annemie", "Annemone", "Annerose", "Annet", "Annete", "Annett",
			"Annetta", "Annette", "Anngret", "Anngrit", "Annhild", "Anni", "Annica", "Annick", "Annie", "Annik",
			"Annika", "Annina", "Annita", "Annja", "Annlies", "Ansfried", "Ansgar", "Antchen", "Anthia", "Anthonia",
			"Anthonius", "Anthony", "Antia", "Antina", "Antine", "Antje", "Antke", "Anton", "Antonette", "Antonia",
			"Antonietta", "Antoniette", "Antonina", "Antonios", "Antonius", "Antony", "Anya", "Anyka", "Arabella",
			"Arabelle", "Araceli", "Arend", "Arendt", "Arent", "Ari", "Ariana", "Ariane", "Arianna", "Arianne", "Ariel",
			"Ariela", "Armanda", "Armando", "Armelia", "Armgard", "Armin", "Armina", "Arnd", "Arndt", "Arne", "Arner",
			"Arnfred", "Arnfrid", "Arnfried", "Arnhild", "Arnhold", "Arni", "Arnica", "Arnika", "Arno", "Arnold",
			"Arnsgar", "Arnt", "Aron", "Arthur", "Artur", "Arvid", "Astrid", "August", "Augusta", "Auguste", "Augustin",
			"Augustina", "Augustine", "Augustinus", "Aurelia", "Aurelian", "Austin", "Axel", "Ayda" };

	/**
	 * Indices handed out so far. It is static, so all callers share it, and it is cleared once
	 * every index has been given out.
	 */
	private static ArrayList<Integer> random_positions_used = new ArrayList<Integer>();

	/**
	 * Never returns the same name twice until every name has been given out; then the used
	 * indices are cleared and names may repeat. Each call
	 * redraws until it hits an unused index, so draws take longer as free names run out.
	 */
	public static String getRandomName() {
		// With a pool of N names, call N+1 sees N used indices, clears them and then draws from
		// the full pool again, so a name from the last cycle can come back at once.
		if (random_positions_used.size() >= random_names.length) {
			random_positions_used.clear();
		}
		// -1 lies outside every valid index and acts as a start marker, forcing the loop below to
		// draw at least once.
		int random_number = -1;
		// contains compares the boxed int by equals, so the loop repeats only while the drawn
		// index is already recorded.
		while (random_positions_used.contains(random_number) || random_number == -1) {
			// Math.random returns a value in [0, 1), so the product stays below the pool length
			// and flooring it gives an index from 0 to length-1; for a pool of 10 and a draw of
			// 0.57, 10 * 0.57 = 5.7 floors to 5.
			random_number = (int) Math.floor(random_names.length * Math.random());
		}
		// Recording the index before returning is what keeps later calls from handing out this
		// name again within the current cycle.
		random_positions_used.add(random_number);
		return random_names[random_number];
	}

}
