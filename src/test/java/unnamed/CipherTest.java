/*
 * Checks the two rounds that work on CipherState: PermutationRound on the lettered int fields and
 * SliceCipher on those named x followed by digits. Every field is read and written by reflection.
 * Random is seeded with 7, so the inputs repeat from run to run. One test shows that both rounds
 * treat each bit position separately. The others show which fields each round leaves untouched,
 * and that its final outputs match the final values of their inputs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

public class CipherTest {

	/**
	 * Every declared field of CipherState, each set and read with setInt and getInt.
	 */
	private static final Field[] WORDS = CipherState.class.getDeclaredFields();
	private final Random random = new Random(7);

	@Test
	public void everyBitLaneIsComputedOnItsOwn() throws Exception {
		for (Function<CipherState, BlockCipher> round : Arrays.<Function<CipherState, BlockCipher>>asList(PermutationRound::new, SliceCipher::new)) {
			CipherState a = randomState(), b = randomState(), mixed = new CipherState();
			int mask = random.nextInt();
			// mixed takes a's bit where mask has a 1 and b's bit where it has a 0.
			for (Field word : WORDS)
				word.setInt(mixed, word.getInt(a) & mask | word.getInt(b) & ~mask);
			round.apply(a).process(null, null);
			round.apply(b).process(null, null);
			round.apply(mixed).process(null, null);
			for (Field word : WORDS)
				assertEquals(word.getName(), word.getInt(a) & mask | word.getInt(b) & ~mask, word.getInt(mixed));
		}
	}

	@Test
	public void permutationRoundKeepsWhatItOnlyReadsAndEndsOnItsLastSteps() throws Exception {
		CipherState before = randomState(), s = copy(before);
		new PermutationRound(s).process(null, null);
		assertKept(before, s, "H", "I", "J", "N", "P", "R", "T", "U", "aJ", "aO", "ab", "ah", "ak", "al", "ap", "ar",
				"as", "ax", "az", "bC", "bE", "bT", "bW", "bY", "bc", "be", "bj", "bm", "bo", "bw", "cb", "ci", "co", "i", "l", "p", "q");
		// A round must not touch the other round's words.
		assertKept(before, s, wordsOf(SliceCipher.class));
		// Checked on the final state, so these outputs are computed after y, G and O take their
		// last values.
		assertEquals(s.y & ~s.G, s.cc);
		assertEquals(s.O ^ s.y, s.bM);
		assertEquals(s.O & ~s.y & ~s.G, s.t);
		assertEquals(s.y & ~s.O ^ s.G, s.cl);
	}

	@Test
	public void sliceCipherKeepsWhatItOnlyReadsAndEndsOnItsLastSteps() throws Exception {
		CipherState before = randomState(), s = copy(before);
		new SliceCipher(s).process(null, null);
		assertKept(before, s, "x115", "x15", "x19", "x20", "x23", "x27", "x28", "x3", "x31", "x37", "x38", "x41", "x46",
				"x47", "x5", "x57", "x7", "x89");
		assertKept(before, s, wordsOf(PermutationRound.class));
		assertEquals(s.x151 | s.x57, s.x130);
		assertEquals(s.x54 & ~s.x0, s.x66);
		assertEquals(s.x66, s.x99);
		assertEquals(s.x19 & ~s.x35, s.x97);
		assertEquals(s.x35 & ~s.x19 & ~s.x27, s.x164);
	}

	/** The words a round works on: x0 to x164 for SliceCipher, the lettered ones for PermutationRound. */
	private static String[] wordsOf(Class<?> round) {
		// x115 matches x\d+ and goes to SliceCipher; aJ does not, so it goes to PermutationRound.
		return Arrays.stream(WORDS).map(Field::getName).filter(name -> name.matches("x\\d+") == (round == SliceCipher.class))
				.toArray(String[]::new);
	}

	private CipherState randomState() throws IllegalAccessException {
		CipherState state = new CipherState();
		for (Field word : WORDS)
			word.setInt(state, random.nextInt());
		return state;
	}

	private static CipherState copy(CipherState state) throws IllegalAccessException {
		CipherState copy = new CipherState();
		for (Field word : WORDS)
			word.setInt(copy, word.getInt(state));
		return copy;
	}

	private static void assertKept(CipherState before, CipherState after, String... names) throws Exception {
		for (String name : names) {
			// A name missing from CipherState throws NoSuchFieldException and fails the test.
			Field word = CipherState.class.getDeclaredField(name);
			assertEquals(name, word.getInt(before), word.getInt(after));
		}
	}
}
