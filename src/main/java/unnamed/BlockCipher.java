package unnamed;

/**
 * One round over a shared CipherState. The byte arrays are part of the signature only; the rounds
 * read and write the state's words.
 */
interface BlockCipher {
	void process(byte[] input, byte[] output);
}
