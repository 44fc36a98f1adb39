/*
 * Runs a fixed, straight-line sequence of bitwise AND, AND-NOT, OR and XOR assignments over the
 * numbered words of a CipherState, changing that object in place and returning nothing. Only
 * bitwise operators appear, with no shifts or arithmetic, so each bit position of every word is
 * computed independently and the same circuit runs side by side across all bit lanes. Order
 * matters throughout: many words are read as inputs, reused as scratch, then folded into
 * longer-lived words with XOR. Each step therefore sees whatever value the latest earlier step
 * left. The results exist only in the state words once the call returns.
 */
package unnamed;

/**
 * Keeps no data of its own beyond the CipherState reference, so two instances built on the same
 * state object update the same words, and every effect of process is visible to any other holder
 * of that object.
 */
final class SliceCipher implements BlockCipher {
    /**
     * Assigned only in the constructor in the code shown; the reference is stored, not the words,
     * so callers read the circuit's outputs back from the object they passed in.
     */
    private CipherState state;
    SliceCipher(CipherState state) {
        // No null check is made, so a null state only fails with a NullPointerException at the
        // first field access in process.
        this.state = state;
    }
    // Runs the state words through a fixed boolean circuit; neither byte array is read or written.
    @Override
    public final void process(byte[] plain, byte[] outbuffer) {
        // x67 starts from its own previous contents, so what reaches x64 and x45 depends on the
        // state before this call as well as on x34, x139, x105 and x69. AND-NOT clears every bit
        // set in the right operand: with x67 = 0b1100 and x34 = 0b1010, x67 &= ~x34 gives 0b0100.
        state.x67 &= ~state.x34;
        state.x67 ^= state.x139;
        state.x67 |= state.x105;
        state.x67 ^= state.x69;
        state.x64 ^= state.x67;
        state.x45 ^= state.x64;
        // A second chain of the same shape builds x114 from its old value, gates it with x10 into
        // x96 and folds that result into x43. x43 keeps its earlier value and only has the new
        // bits XORed in.
        state.x114 |= state.x2;
        state.x114 ^= state.x94;
        state.x114 |= state.x34;
        state.x114 ^= state.x152;
        state.x96 ^= state.x114;
        state.x96 &= state.x10;
        state.x96 ^= state.x141;
        state.x43 ^= state.x96;
        // x78 must be combined into x30 before x78 is reassigned just below; swapping those steps
        // would drop x116's contribution to x30. Every later read of x30 up to its own update
        // further down sees this value.
        state.x78 ^= state.x116;
        state.x30 ^= state.x78;
        // From here x78 is scratch holding x30 & x0. The following steps derive the two-input
        // combinations of x30 and x0 (AND, both AND-NOTs, OR, XOR) and then mix them with x62, x54
        // and x38.
        state.x78 = state.x30 & state.x0;
        state.x116 = state.x62 & ~state.x78;
        // The same x62 & x78 is formed twice; the copy in x141 is consumed at once when x141
        // becomes x54 with those bits cleared.
        state.x96 = state.x62 & state.x78;
        state.x141 = state.x62 & state.x78;
        state.x141 = state.x54 & ~state.x141;
        state.x114 = state.x54 & state.x78;
        // Because x78 equals x30 & x0, x0 & ~x78 reduces to x0 & ~x30: with x0 = 0b1010 and x30 =
        // 0b0110, x78 = 0b0010 and x152 = 0b1000.
        state.x152 = state.x0 & ~state.x78;
        state.x94 = state.x62 & ~state.x152;
        state.x64 = state.x62 & ~state.x152;
        state.x64 ^= state.x30;
        state.x67 = state.x62 & ~state.x152;
        state.x67 ^= state.x78;
        state.x67 |= state.x54;
        // x94, x64 and x67 above all read x62 & ~x152 from the earlier x152. This step overwrites
        // x152 with that same value, so it has to come after those three reads for them to stay
        // unchanged.
        state.x152 = state.x62 & ~state.x152;
        state.x69 = state.x30 | state.x160;
        state.x69 ^= state.x163;
        state.x69 ^= state.x38;
        state.x139 = state.x108 & ~state.x30;
        state.x139 &= state.x38;
        state.x139 ^= state.x163;
        state.x139 &= ~state.x6;
        state.x139 ^= state.x69;
        state.x69 = state.x160 & ~state.x30;
        state.x69 ^= state.x59;
        state.x69 &= state.x38;
        // x97 holds x30 | x0 only until x116 and x97 are rebuilt from it below. Later x97 is
        // reused for x30 ^ x0, so each read of x97 depends on where it sits in the sequence.
        state.x97 = state.x30 | state.x0;
        state.x87 = state.x62 & ~state.x97;
        state.x87 ^= state.x97;
        state.x87 = state.x54 & ~state.x87;
        state.x111 = state.x62 & state.x97;
        state.x111 ^= state.x30;
        state.x114 ^= state.x111;
        state.x114 |= state.x38;
        state.x111 = state.x54 & state.x111;
        state.x162 = state.x97 | state.x54;
        state.x116 ^= state.x97;
        state.x97 = state.x116 ^ state.x54;
        // x18 takes x30 & ~x0, the opposite AND-NOT to x152. For x30 = 1 and x0 = 0 in one bit
        // lane, that lane gives x18 = 1, OR = 1, XOR = 1 and x0 & ~x30 = 0.
        state.x18 = state.x30 & ~state.x0;
        state.x152 ^= state.x18;
        state.x152 &= ~state.x54;
        state.x152 ^= state.x153;
        state.x130 = state.x18 ^ state.x62;
        state.x111 ^= state.x130;
        state.x130 = state.x18 & ~state.x54;
        state.x130 ^= state.x116;
        state.x130 |= state.x38;
        state.x96 ^= state.x18;
        state.x116 = state.x62 & state.x18;
        state.x116 ^= state.x78;
        state.x116 = state.x54 & ~state.x116;
        state.x116 ^= state.x96;
        state.x116 &= ~state.x38;
        state.x116 ^= state.x97;
        state.x18 = state.x62 & state.x18;
        // The OR stored in x97 has already been used by x87, x111, x162 and x116, so x97 can now
        // be overwritten with the XOR of the same two words.
        state.x97 = state.x30 ^ state.x0;
        state.x18 ^= state.x97;
        state.x67 ^= state.x18;
        state.x67 &= ~state.x38;
        state.x96 = state.x62 & state.x97;
        state.x96 ^= state.x78;
        state.x99 = state.x62 & ~state.x97;
        state.x99 ^= state.x78;
        // The first two steps make x78 equal to x60 & x30, because (a & ~b) ^ a keeps exactly the
        // bits of a that b also has. With x60 = 0b1100 and x30 = 0b1010 this gives 0b0100 and then
        // 0b1000. The remaining steps gate it with x38, x6 and x14.
        state.x78 = state.x60 & ~state.x30;
        state.x78 ^= state.x60;
        state.x78 &= state.x38;
        state.x78 ^= state.x30;
        state.x78 &= ~state.x6;
        state.x78 ^= state.x30;
        state.x78 = state.x14 & ~state.x78;
        // x147 = x0 & ~x30 is the same value x152 first held above. It is recomputed here because
        // x152 has been overwritten twice since then.
        state.x147 = state.x0 & ~state.x30;
        state.x144 = state.x62 & state.x147;
        state.x66 = state.x54 & ~state.x144;
        state.x66 ^= state.x64;
        state.x66 |= state.x38;
        state.x66 ^= state.x111;
        state.x144 = state.x54 & state.x144;
        state.x144 ^= state.x99;
        state.x99 = state.x62 & state.x147;
        state.x99 ^= state.x97;
        state.x141 ^= state.x99;
        state.x141 |= state.x38;
        state.x99 = state.x62 & state.x147;
        state.x99 ^= state.x147;
        state.x99 = state.x54 & state.x99;
        state.x99 ^= state.x18;
        state.x130 ^= state.x99;
        // x46 gates the mixed x30/x0 terms. The result passes through x66 and reaches x121, which
        // the next steps use to update x161, x76 and x130.
        state.x130 &= state.x46;
        state.x130 ^= state.x66;
        state.x121 ^= state.x130;
        state.x161 |= state.x121;
        state.x76 &= ~state.x121;
        state.x130 = state.x121 | state.x157;
        state.x66 = state.x54 & state.x147;
        state.x66 ^= state.x153;
        state.x66 &= ~state.x38;
        state.x66 ^= state.x144;
        state.x66 = state.x46 & ~state.x66;
        state.x66 ^= state.x116;
        // x9 receives the x46-gated terms, and x66 then becomes scratch for x9 & x134. The section
        // that follows combines x9, x134, x115 and x89.
        state.x9 ^= state.x66;
        state.x66 = state.x9 & state.x134;
        // Both x116 and x144 take the same x66 & ~x115. Each is then changed in its own way below,
        // x116 with x74 and x144 with x151.
        state.x116 = state.x66 & ~state.x115;
        state.x144 = state.x66 & ~state.x115;
        state.x137 ^= state.x66;
        state.x66 = state.x9 & ~state.x134;
        // With x66 now x9 & ~x134, (x66 & ~x115) ^ x66 leaves x66 & x115: x66 = 0b1100 and x115 =
        // 0b1010 give 0b0100 and then 0b1000.
        state.x153 = state.x66 & ~state.x115;
        state.x153 ^= state.x66;
        state.x99 = state.x66 ^ state.x115;
        state.x18 = state.x89 & ~state.x99;
        state.x97 = state.x89 & state.x99;
        state.x97 ^= state.x137;
        state.x66 &= state.x89;
        state.x66 ^= state.x153;
        state.x153 = state.x134 ^ state.x9;
        state.x137 = state.x153 & ~state.x89;
        // x151 keeps its old value and has x134 ^ x9 XORed in, so this word carries state from
        // before the call into the results below.
        state.x151 = state.x153 ^ state.x151;
        state.x111 = state.x89 & state.x151;
        state.x64 = state.x89 & ~state.x151;
        state.x64 ^= state.x9;
        // x124 = (x134 | x9) & ~x9 reduces to x134 & ~x9: x134 = 0b1100 and x9 = 0b1010 give
        // 0b1110 and then 0b0100. x151 takes the same value further down by direct AND-NOT.
        state.x74 = state.x134 | state.x9;
        state.x124 = state.x74 & ~state.x9;
        state.x143 = state.x89 | state.x124;
        state.x143 ^= state.x99;
        state.x164 ^= state.x124;
        state.x124 = state.x164 & state.x89;
        state.x124 = state.x9 ^ state.x124;
        state.x164 &= state.x89;
        state.x116 ^= state.x74;
        state.x164 ^= state.x116;
        state.x86 ^= state.x74;
        state.x86 &= ~state.x89;
        state.x116 = state.x9 & ~state.x115;
        state.x116 ^= state.x134;
        state.x116 &= ~state.x89;
        state.x116 ^= state.x151;
        state.x151 = state.x134 & ~state.x9;
        state.x144 = state.x151 ^ state.x144;
        state.x18 ^= state.x144;
        state.x144 = state.x151 & ~state.x115;
        state.x144 ^= state.x74;
        state.x111 ^= state.x144;
        state.x137 ^= state.x144;
        state.x151 &= ~state.x115;
        state.x151 ^= state.x9;
        state.x158 ^= state.x151;
        state.x151 = state.x9 ^ state.x115;
        state.x151 |= state.x89;
        state.x151 ^= state.x153;
        // x94 still holds x62 & ~x152 from near the top. x147 and x54 are added to it before it
        // goes into x67, and x94 is then freed for scratch.
        state.x94 ^= state.x147;
        state.x94 &= state.x54;
        state.x94 ^= state.x96;
        state.x67 ^= state.x94;
        state.x94 = state.x126 ^ state.x30;
        state.x94 &= ~state.x38;
        state.x94 ^= state.x126;
        state.x94 |= state.x6;
        // x126 = x60 & ~x30 goes into x65, which keeps its previous bits. x65 is gated by x6 here
        // and only reaches x51 much further down.
        state.x126 = state.x60 & ~state.x30;
        state.x65 ^= state.x126;
        state.x65 |= state.x6;
        state.x96 = state.x126 & state.x38;
        state.x96 ^= state.x163;
        state.x96 |= state.x6;
        state.x96 ^= state.x126;
        state.x96 = state.x14 & state.x96;
        state.x96 ^= state.x139;
        // x96 is complete at this point, and the steps that follow split it against x41. With x96
        // = 0b1100 and x41 = 0b1010 they give: AND-NOT 0b0100, OR 0b1110, AND 0b1000, XOR 0b0110,
        // and x41 & ~x96 = 0b0010. These are then combined with x57 and x3.
        state.x96 ^= state.x33;
        // x164 from the x9/x89 section must already be finished, because this is where it is
        // masked by x96 and XORed with x137. Once x137 is reassigned just below, its earlier value
        // is lost.
        state.x164 &= ~state.x96;
        state.x164 ^= state.x137;
        state.x137 = state.x96 & ~state.x41;
        state.x139 = state.x57 & state.x137;
        state.x137 ^= state.x57;
        state.x13 ^= state.x137;
        state.x158 |= state.x96;
        // x137 now holds x41 | x96. x128 below, computed as x137 & ~x96, therefore equals x41 &
        // ~x96.
        state.x137 = state.x41 | state.x96;
        state.x126 = state.x57 & ~state.x137;
        state.x126 ^= state.x96;
        state.x126 &= state.x3;
        state.x163 = state.x57 & state.x137;
        state.x147 = state.x57 & ~state.x137;
        state.x153 = state.x3 & ~state.x147;
        state.x153 ^= state.x128;
        state.x128 = state.x137 & ~state.x96;
        state.x144 = state.x137 ^ state.x57;
        state.x74 = state.x3 | state.x144;
        state.x131 = state.x137 ^ state.x131;
        state.x126 ^= state.x131;
        state.x131 = state.x96 & state.x41;
        state.x99 = state.x3 | state.x131;
        state.x100 = state.x131 ^ state.x57;
        state.x100 ^= state.x3;
        state.x138 = state.x96 & ~state.x131;
        state.x139 ^= state.x138;
        state.x72 ^= state.x138;
        state.x72 |= state.x3;
        state.x72 ^= state.x57;
        state.x150 ^= state.x138;
        state.x138 = state.x3 & ~state.x150;
        state.x106 = state.x41 ^ state.x96;
        state.x163 ^= state.x106;
        state.x163 |= state.x3;
        state.x155 = state.x57 & state.x106;
        state.x155 ^= state.x131;
        state.x155 &= ~state.x3;
        state.x155 ^= state.x150;
        state.x150 = state.x57 & state.x106;
        state.x150 ^= state.x128;
        state.x150 = state.x3 & ~state.x150;
        state.x106 = state.x57 & ~state.x106;
        state.x106 ^= state.x137;
        state.x106 |= state.x3;
        state.x106 ^= state.x147;
        // From here x96 is folded into words left by the x9/x89 section (x124, x18, x64, x111,
        // x86), and x79 passes the result into x163 and x127. That section has to run first or
        // these words would miss its terms.
        state.x79 ^= state.x96;
        state.x163 ^= state.x79;
        state.x127 ^= state.x79;
        state.x124 |= state.x96;
        state.x124 ^= state.x66;
        state.x66 = state.x3 & ~state.x96;
        state.x66 ^= state.x139;
        state.x18 &= ~state.x96;
        state.x18 ^= state.x97;
        state.x64 &= ~state.x96;
        state.x64 ^= state.x151;
        state.x151 = state.x57 & ~state.x96;
        state.x151 ^= state.x96;
        state.x150 ^= state.x151;
        state.x151 |= state.x3;
        state.x111 &= ~state.x96;
        state.x111 ^= state.x116;
        state.x86 |= state.x96;
        state.x86 ^= state.x143;
        // x143 is free again, and the next steps rebuild it and x59, x75 and x69 from x30, x60,
        // x108, x160, x38 and x6. x71 is updated along the way.
        state.x143 = state.x75 & ~state.x30;
        state.x143 ^= state.x59;
        state.x59 = state.x143 & state.x38;
        state.x71 ^= state.x143;
        state.x143 = state.x108 & ~state.x30;
        state.x143 ^= state.x160;
        state.x59 ^= state.x143;
        state.x59 |= state.x6;
        state.x75 &= ~state.x30;
        state.x75 ^= state.x108;
        state.x75 &= state.x38;
        // x160 becomes x30 ^ x62 after its earlier value was last read by x69 and x143. It feeds
        // x162, x141 and x87 and then reaches x11 through x114.
        state.x160 = state.x30 ^ state.x62;
        state.x162 ^= state.x160;
        state.x141 ^= state.x162;
        state.x87 ^= state.x160;
        state.x114 ^= state.x87;
        state.x114 = state.x46 & ~state.x114;
        state.x114 ^= state.x67;
        state.x11 ^= state.x114;
        // The same x30 | x60 is computed again a few steps later for x75. Between the two, x114
        // has absorbed x92 and been passed on, so each copy starts fresh.
        state.x114 = state.x30 | state.x60;
        state.x114 ^= state.x92;
        state.x69 ^= state.x114;
        state.x75 ^= state.x114;
        state.x59 ^= state.x75;
        state.x75 = state.x30 | state.x60;
        state.x75 ^= state.x22;
        state.x75 &= ~state.x38;
        state.x75 |= state.x6;
        state.x75 ^= state.x69;
        state.x75 = state.x14 & ~state.x75;
        state.x69 = state.x30 | state.x108;
        state.x69 &= state.x38;
        state.x69 ^= state.x143;
        state.x94 ^= state.x69;
        state.x78 ^= state.x94;
        // x29 collects the chain gathered in x78 and x94. x78 is then reused as x45 ^ x29, and the
        // x45 it reads is the one updated at the very start of the call.
        state.x29 ^= state.x78;
        state.x78 = state.x45 ^ state.x29;
        state.x95 |= state.x29;
        state.x95 ^= state.x73;
        // x73 must read x95 before x95 is overwritten, since both come from the same value: x95 =
        // 0b1100 and x121 = 0b1010 give x73 = 0b0100 and x95 = 0b0010. The x145/x85 pair below
        // follows the same order.
        state.x73 = state.x95 & ~state.x121;
        state.x95 = state.x121 & ~state.x95;
        state.x113 &= ~state.x29;
        state.x113 ^= state.x110;
        state.x73 ^= state.x113;
        state.x34 ^= state.x73;
        state.x95 ^= state.x113;
        state.x149 ^= state.x95;
        state.x145 &= ~state.x29;
        state.x145 ^= state.x85;
        state.x85 = state.x145 & ~state.x121;
        state.x145 = state.x121 & ~state.x145;
        state.x95 = state.x45 & ~state.x29;
        state.x113 = state.x95 & ~state.x37;
        state.x73 = state.x95 & ~state.x37;
        // x94 = x29 & ~(x45 & x29) is x29 & ~x45, and x143 = (x29 | x45) & ~x29 is x45 & ~x29.
        // With x45 = 0b1100 and x29 = 0b1010 these are 0b0010 and 0b0100, matching x145 and x95
        // computed directly.
        state.x110 = state.x45 & state.x29;
        state.x94 = state.x29 & ~state.x110;
        state.x69 = state.x37 | state.x94;
        state.x143 = state.x29 | state.x45;
        state.x143 &= ~state.x29;
        state.x107 |= state.x29;
        state.x107 ^= state.x120;
        state.x85 ^= state.x107;
        state.x62 ^= state.x85;
        state.x145 ^= state.x107;
        state.x52 ^= state.x145;
        state.x145 = state.x29 & ~state.x45;
        state.x122 = state.x30 ^ state.x122;
        state.x68 ^= state.x122;
        state.x68 &= ~state.x38;
        state.x68 ^= state.x152;
        state.x68 = state.x46 & state.x68;
        state.x68 ^= state.x141;
        // x61 is updated here, and x61, x15, x23 and x31 are then mixed under x7 and x39. The
        // mixtures leave this block through x50, x122, x54 and x32.
        state.x61 ^= state.x68;
        state.x68 = state.x31 | state.x61;
        state.x141 = state.x15 & ~state.x61;
        state.x152 = state.x15 & ~state.x61;
        state.x122 = state.x15 & state.x61;
        state.x122 = state.x31 & ~state.x122;
        state.x133 ^= state.x61;
        // x120 = x61 & ~(x61 & ~x23) is x61 & x23, the same value x67 takes directly a few steps
        // later: x61 = 0b1100 and x23 = 0b1010 give x107 = 0b0100 and x120 = 0b1000.
        state.x107 = state.x61 & ~state.x23;
        state.x85 = state.x15 & state.x107;
        state.x120 = state.x61 & ~state.x107;
        state.x114 = state.x31 & ~state.x120;
        state.x92 = state.x15 & ~state.x107;
        state.x92 ^= state.x107;
        state.x67 = state.x61 & state.x23;
        state.x87 = state.x67 ^ state.x15;
        state.x68 ^= state.x87;
        state.x87 &= state.x31;
        state.x160 = state.x15 & state.x61;
        state.x162 = state.x15 & ~state.x61;
        state.x162 &= state.x31;
        state.x162 ^= state.x140;
        state.x162 = state.x7 & ~state.x162;
        state.x140 = state.x15 & ~state.x61;
        state.x140 ^= state.x107;
        state.x107 = state.x15 & state.x61;
        state.x107 ^= state.x67;
        state.x116 = state.x107 & state.x31;
        state.x97 = state.x107 & ~state.x31;
        state.x97 ^= state.x107;
        state.x97 = state.x7 & state.x97;
        state.x97 = state.x39 | state.x97;
        state.x107 = state.x15 & state.x61;
        state.x139 = state.x15 & ~state.x61;
        state.x139 ^= state.x67;
        state.x139 &= state.x31;
        state.x139 ^= state.x133;
        state.x139 = state.x7 & state.x139;
        // x133 is x23 ^ x61 only until it has been folded into x107, x141 and x87. It is then
        // reassigned to x23 & ~x61 for the x152 and x68 chains.
        state.x133 = state.x23 ^ state.x61;
        state.x107 ^= state.x133;
        state.x107 &= ~state.x31;
        state.x107 ^= state.x140;
        state.x67 = state.x15 & ~state.x133;
        state.x67 &= state.x31;
        state.x141 ^= state.x133;
        state.x116 ^= state.x141;
        state.x116 = state.x7 & state.x116;
        state.x116 ^= state.x68;
        state.x87 ^= state.x133;
        state.x136 ^= state.x87;
        state.x87 = state.x61 & ~state.x110;
        state.x133 = state.x23 & ~state.x61;
        state.x68 = state.x31 & ~state.x133;
        state.x68 ^= state.x140;
        state.x68 = state.x7 & state.x68;
        state.x152 ^= state.x133;
        state.x140 = state.x31 & ~state.x152;
        state.x140 ^= state.x120;
        state.x68 ^= state.x140;
        state.x68 &= ~state.x39;
        state.x68 ^= state.x116;
        state.x50 ^= state.x68;
        state.x152 = state.x31 & ~state.x152;
        state.x152 ^= state.x92;
        state.x162 ^= state.x152;
        state.x152 = state.x133 | state.x61;
        state.x160 ^= state.x152;
        state.x122 ^= state.x160;
        state.x122 = state.x7 & state.x122;
        state.x122 ^= state.x114;
        state.x122 |= state.x39;
        state.x122 ^= state.x136;
        state.x122 ^= state.x28;
        state.x85 ^= state.x152;
        state.x67 ^= state.x85;
        state.x139 ^= state.x67;
        state.x139 &= ~state.x39;
        state.x139 ^= state.x162;
        // x54 changes here, but every earlier step read its previous value. Only the reads near
        // the x0 update further down see this one.
        state.x54 ^= state.x139;
        state.x139 = state.x15 & state.x133;
        state.x139 ^= state.x133;
        state.x139 = state.x7 & ~state.x139;
        state.x139 ^= state.x107;
        state.x97 ^= state.x139;
        state.x32 ^= state.x97;
        // x108 is reduced to scratch here; its previous value is lost. It returns through x75 into
        // x55, which the next steps use to clear bits of x48 and to rebuild x91 from its old
        // contents.
        state.x108 &= ~state.x30;
        state.x108 ^= state.x60;
        state.x108 &= state.x38;
        state.x108 |= state.x6;
        state.x108 ^= state.x71;
        state.x75 ^= state.x108;
        state.x55 ^= state.x75;
        state.x48 &= ~state.x55;
        state.x91 = state.x55 & ~state.x91;
        state.x75 = state.x30 | state.x60;
        state.x75 = state.x38 & ~state.x75;
        state.x65 ^= state.x75;
        state.x65 = state.x14 & state.x65;
        state.x65 ^= state.x59;
        state.x51 ^= state.x65;
        state.x142 ^= state.x51;
        // x139 = x51 & ~(x51 & ~x5) is x51 & x5, and x162 is the same value computed directly.
        // Later x75 | x51, with x75 now x5 & ~x51, equals x5 | x51. So x51 = 0b1100 and x5 =
        // 0b1010 give 0b1000 and 0b1110.
        state.x65 = state.x5 | state.x51;
        state.x59 = state.x27 | state.x65;
        state.x59 |= state.x121;
        state.x65 = state.x27 | state.x65;
        state.x75 = state.x51 & ~state.x5;
        state.x108 = state.x75 & ~state.x27;
        state.x71 = state.x75 & ~state.x121;
        state.x97 = state.x75 ^ state.x27;
        state.x97 ^= state.x121;
        state.x139 = state.x51 & ~state.x75;
        state.x107 = state.x121 | state.x139;
        state.x107 ^= state.x51;
        state.x133 = state.x139 ^ state.x27;
        state.x133 &= ~state.x121;
        state.x133 ^= state.x157;
        state.x65 ^= state.x139;
        state.x65 &= ~state.x121;
        state.x65 ^= state.x51;
        state.x139 = state.x75 & ~state.x27;
        state.x157 = state.x27 | state.x75;
        state.x76 ^= state.x157;
        state.x157 = state.x51 & ~state.x27;
        state.x162 = state.x51 & state.x5;
        state.x67 = state.x5 ^ state.x51;
        state.x85 = state.x67 & ~state.x27;
        state.x85 ^= state.x162;
        state.x161 ^= state.x85;
        state.x85 = state.x67 & ~state.x27;
        state.x85 ^= state.x75;
        state.x157 ^= state.x67;
        state.x157 |= state.x121;
        state.x75 = state.x5 & ~state.x51;
        state.x162 = state.x27 | state.x75;
        state.x162 ^= state.x67;
        state.x157 ^= state.x162;
        state.x162 = state.x27 | state.x75;
        state.x162 ^= state.x5;
        state.x152 = state.x121 | state.x162;
        state.x71 ^= state.x162;
        state.x162 = state.x75 | state.x51;
        state.x136 = state.x162 & ~state.x27;
        state.x130 ^= state.x136;
        state.x59 ^= state.x136;
        state.x136 = state.x162 & ~state.x27;
        state.x136 ^= state.x51;
        state.x152 ^= state.x136;
        state.x136 = state.x162 & ~state.x27;
        state.x136 ^= state.x67;
        state.x136 |= state.x121;
        state.x139 ^= state.x162;
        state.x136 ^= state.x139;
        state.x139 = state.x75 & ~state.x27;
        state.x139 ^= state.x67;
        state.x139 |= state.x121;
        state.x139 ^= state.x142;
        state.x108 ^= state.x75;
        state.x108 ^= state.x121;
        // x1 and x25 start from their own previous values and from x17 and x33, and then pass
        // through x80 into x12. x12 is updated again later in the call, so it takes two separate
        // XORs.
        state.x1 = state.x17 & ~state.x1;
        state.x25 = state.x1 & ~state.x25;
        state.x25 = state.x33 & ~state.x25;
        state.x80 ^= state.x25;
        state.x80 |= state.x63;
        state.x80 ^= state.x103;
        state.x12 ^= state.x80;
        // x12 is now split against x4, x20, x112, x146 and x36 into x80, x103, x33, x17, x70, x104
        // and x129. x28 masks several of these, and they leave through x63 and x77.
        state.x80 = state.x12 & ~state.x101;
        state.x80 &= ~state.x36;
        state.x103 = state.x12 & state.x4;
        state.x103 ^= state.x20;
        state.x25 = state.x4 ^ state.x12;
        state.x33 = state.x12 & ~state.x112;
        state.x33 ^= state.x112;
        state.x33 |= state.x36;
        state.x1 = state.x12 & state.x4;
        state.x1 ^= state.x70;
        state.x70 = state.x12 & ~state.x146;
        state.x70 ^= state.x112;
        state.x17 = state.x70 | state.x36;
        state.x17 ^= state.x25;
        state.x70 |= state.x36;
        state.x70 ^= state.x1;
        state.x70 |= state.x28;
        state.x1 = state.x12 & ~state.x20;
        state.x1 ^= state.x98;
        state.x33 ^= state.x1;
        state.x104 &= state.x12;
        state.x104 |= state.x36;
        state.x1 = state.x12 & ~state.x4;
        state.x1 ^= state.x146;
        state.x104 ^= state.x1;
        state.x70 ^= state.x104;
        state.x129 = state.x12 & ~state.x129;
        state.x129 ^= state.x101;
        state.x80 ^= state.x129;
        state.x129 = state.x12 & ~state.x146;
        state.x129 &= ~state.x36;
        state.x129 ^= state.x103;
        state.x129 &= ~state.x28;
        state.x129 ^= state.x17;
        state.x146 = state.x12 & state.x146;
        state.x146 ^= state.x112;
        state.x77 ^= state.x146;
        state.x77 |= state.x28;
        state.x77 ^= state.x33;
        state.x33 = state.x58 & ~state.x77;
        state.x33 ^= state.x70;
        state.x63 ^= state.x33;
        // x101 = x31 & ~(x31 & ~x63) is x31 & x63, the value x98 also holds a few steps later. x31
        // = 0b1100 and x63 = 0b1010 give x33 = 0b0100 and x101 = 0b1000.
        state.x33 = state.x31 & ~state.x63;
        state.x112 = state.x39 & ~state.x33;
        state.x17 = state.x33 ^ state.x39;
        state.x17 &= ~state.x55;
        state.x103 = state.x39 & state.x33;
        state.x103 &= ~state.x55;
        state.x103 ^= state.x33;
        state.x101 = state.x31 & ~state.x33;
        state.x104 = state.x39 & ~state.x101;
        state.x104 ^= state.x101;
        state.x101 = state.x39 & ~state.x101;
        state.x101 |= state.x55;
        state.x1 = state.x39 & ~state.x33;
        state.x98 = state.x63 ^ state.x31;
        state.x25 = state.x39 & state.x98;
        state.x25 ^= state.x33;
        state.x142 = state.x39 & state.x98;
        state.x67 = state.x98 ^ state.x39;
        state.x67 &= ~state.x55;
        state.x112 ^= state.x98;
        state.x101 ^= state.x112;
        state.x98 = state.x39 & ~state.x98;
        state.x98 ^= state.x33;
        state.x48 ^= state.x98;
        state.x48 = state.x47 & ~state.x48;
        state.x98 = state.x63 & state.x31;
        state.x98 = state.x39 & state.x98;
        state.x98 ^= state.x31;
        state.x98 |= state.x55;
        state.x33 = state.x39 & ~state.x63;
        state.x98 ^= state.x33;
        state.x124 = state.x63 & ~state.x124;
        state.x124 ^= state.x64;
        state.x12 ^= state.x124;
        state.x164 &= ~state.x63;
        state.x164 ^= state.x86;
        // x30 changes here for the first time since near the top, so every read above used the
        // earlier x30 and every read below uses this one.
        state.x30 ^= state.x164;
        state.x164 = state.x63 | state.x31;
        state.x118 ^= state.x164;
        state.x124 = state.x55 & ~state.x118;
        state.x124 ^= state.x104;
        state.x124 = state.x47 & ~state.x124;
        state.x118 |= state.x55;
        state.x64 = state.x55 & ~state.x164;
        state.x64 ^= state.x112;
        state.x64 &= state.x47;
        state.x112 = state.x39 & state.x63;
        state.x111 = state.x63 & ~state.x111;
        state.x111 ^= state.x86;
        state.x26 ^= state.x111;
        state.x111 = state.x50 & state.x26;
        // x114 = x26 | (x34 & ~x26) equals x26 | x34, the value x92 also receives: x34 = 0b1100
        // and x26 = 0b1010 give x86 = 0b0110, x33 = 0b1000, x162 = 0b0100 and x114 = x92 = 0b1110.
        state.x86 = state.x34 ^ state.x26;
        state.x33 = state.x34 & state.x26;
        state.x162 = state.x34 & ~state.x26;
        state.x114 = state.x26 | state.x162;
        state.x160 = state.x26 & ~state.x34;
        state.x92 = state.x26 | state.x34;
        state.x68 = state.x39 & ~state.x63;
        state.x68 ^= state.x63;
        state.x116 = state.x68 & ~state.x55;
        state.x158 &= state.x63;
        state.x158 ^= state.x18;
        state.x40 ^= state.x158;
        state.x123 ^= state.x63;
        state.x91 ^= state.x123;
        state.x67 ^= state.x123;
        state.x67 &= state.x47;
        state.x67 ^= state.x91;
        state.x91 = state.x63 & ~state.x31;
        state.x142 ^= state.x91;
        state.x17 ^= state.x142;
        state.x48 ^= state.x17;
        state.x125 ^= state.x91;
        state.x125 &= ~state.x55;
        state.x125 ^= state.x25;
        state.x125 &= state.x47;
        state.x125 ^= state.x103;
        state.x125 |= state.x89;
        state.x112 ^= state.x91;
        state.x112 = state.x47 & ~state.x112;
        state.x112 ^= state.x101;
        state.x125 ^= state.x112;
        state.x8 ^= state.x125;
        state.x125 = state.x39 & state.x91;
        state.x125 ^= state.x91;
        state.x125 &= ~state.x55;
        state.x125 ^= state.x164;
        state.x124 ^= state.x125;
        state.x124 &= ~state.x89;
        state.x124 ^= state.x48;
        state.x124 ^= state.x58;
        state.x1 ^= state.x91;
        state.x116 ^= state.x1;
        state.x64 ^= state.x116;
        state.x91 = state.x31 | state.x91;
        state.x116 = state.x91 ^ state.x39;
        state.x116 &= ~state.x55;
        state.x116 ^= state.x68;
        state.x116 = state.x47 & ~state.x116;
        state.x116 ^= state.x98;
        state.x116 |= state.x89;
        state.x116 ^= state.x67;
        // x60 is updated and read at once together with the new x30. (x30 | x60) ^ x60 leaves x30
        // & ~x60, so x30 = 0b1100 and x60 = 0b1010 give 0b0100. x67, x68 and x48 each take x60 &
        // ~x30 = 0b0010.
        state.x60 ^= state.x116;
        state.x116 = state.x30 | state.x60;
        state.x116 ^= state.x60;
        state.x67 = state.x60 & ~state.x30;
        state.x98 = state.x60 & ~state.x122;
        state.x68 = state.x60 & ~state.x30;
        state.x1 = state.x30 | state.x60;
        state.x48 = state.x60 & ~state.x30;
        state.x91 &= state.x39;
        state.x91 ^= state.x164;
        state.x118 ^= state.x91;
        state.x118 &= state.x47;
        state.x91 |= state.x55;
        state.x91 ^= state.x104;
        state.x118 ^= state.x91;
        state.x118 &= ~state.x89;
        state.x118 ^= state.x64;
        // x10 now takes its new value. The early step that masked x96 with x10 used the old one,
        // while the x2 and x105 sections below use this one.
        state.x10 ^= state.x118;
        state.x77 &= ~state.x58;
        state.x77 ^= state.x70;
        // x53 is updated and then mixed with x29, x45, x37, x110, x78 and x61 under x7. The
        // results leave through x2, x4, x16 and x22.
        state.x53 ^= state.x77;
        state.x77 = state.x29 ^ state.x53;
        state.x77 &= ~state.x37;
        state.x70 = state.x53 & state.x110;
        state.x70 &= ~state.x37;
        state.x118 = state.x53 & state.x145;
        state.x118 ^= state.x78;
        state.x118 &= ~state.x37;
        state.x64 = state.x53 & state.x78;
        state.x64 ^= state.x78;
        state.x91 = state.x53 & ~state.x29;
        state.x91 &= state.x37;
        state.x104 = state.x53 & ~state.x45;
        state.x113 ^= state.x104;
        state.x113 &= state.x61;
        state.x104 = state.x53 & ~state.x45;
        state.x104 ^= state.x94;
        state.x118 ^= state.x104;
        state.x113 ^= state.x118;
        state.x113 |= state.x7;
        state.x118 = state.x95 ^ state.x53;
        state.x118 ^= state.x37;
        state.x104 = state.x53 & ~state.x29;
        state.x104 ^= state.x29;
        state.x164 = state.x104 & ~state.x37;
        state.x164 ^= state.x78;
        state.x104 |= state.x37;
        state.x104 ^= state.x53;
        state.x104 &= state.x61;
        state.x104 ^= state.x164;
        state.x113 ^= state.x104;
        state.x2 ^= state.x113;
        // x113, x104 and x125 all start as x2 & ~x149. XORing x2 into x125 turns it into x2 &
        // x149, which is masked with x135 near the end.
        state.x113 = state.x2 & ~state.x149;
        state.x104 = state.x2 & ~state.x149;
        state.x164 = state.x162 & state.x2;
        state.x164 |= state.x10;
        state.x125 = state.x2 & ~state.x149;
        state.x125 ^= state.x2;
        state.x112 = state.x86 & ~state.x2;
        state.x101 = state.x2 & ~state.x160;
        state.x101 &= ~state.x10;
        state.x103 = state.x53 & ~state.x29;
        state.x103 ^= state.x110;
        state.x73 ^= state.x103;
        state.x73 &= state.x61;
        state.x103 = state.x53 & state.x110;
        state.x103 ^= state.x78;
        state.x25 = state.x53 & state.x45;
        state.x91 ^= state.x25;
        state.x91 &= state.x61;
        state.x91 ^= state.x70;
        state.x91 |= state.x7;
        state.x25 |= state.x37;
        state.x25 ^= state.x64;
        state.x73 ^= state.x25;
        state.x95 = state.x53 & state.x95;
        state.x95 ^= state.x29;
        state.x69 ^= state.x95;
        state.x69 = state.x61 & ~state.x69;
        state.x145 = state.x145 ^ state.x53;
        state.x95 = state.x53 & ~state.x110;
        state.x95 = state.x143 ^ state.x95;
        state.x95 = state.x37 & ~state.x95;
        state.x95 = state.x103 ^ state.x95;
        state.x87 = state.x95 ^ state.x87;
        state.x91 = state.x87 ^ state.x91;
        state.x4 = state.x91 ^ state.x4;
        // x25 takes three values in turn: x4 & ~(x4 & ~x26), which is x4 & x26, then x26 | x4,
        // then x26 & ~x4. Each value is read before the next assignment, so the reads of x25
        // cannot be moved across these steps.
        state.x91 = state.x12 & state.x4;
        state.x87 = state.x4 & state.x26;
        state.x95 = state.x50 & state.x87;
        state.x111 ^= state.x87;
        state.x143 = state.x4 & ~state.x26;
        state.x25 = state.x4 & ~state.x143;
        state.x64 = state.x50 & ~state.x25;
        state.x70 = state.x50 & ~state.x143;
        state.x17 = state.x50 & state.x143;
        state.x142 = state.x50 & state.x143;
        state.x123 = state.x50 & state.x143;
        state.x123 ^= state.x26;
        state.x95 ^= state.x143;
        state.x158 = state.x50 & state.x143;
        state.x143 = state.x50 & ~state.x143;
        state.x143 ^= state.x26;
        state.x18 = state.x50 & ~state.x4;
        state.x18 ^= state.x4;
        state.x140 = state.x26 ^ state.x4;
        state.x70 ^= state.x140;
        state.x120 = state.x50 & ~state.x140;
        state.x120 ^= state.x87;
        state.x87 = state.x50 & state.x140;
        state.x87 ^= state.x25;
        state.x25 = state.x26 | state.x4;
        state.x158 ^= state.x25;
        state.x64 ^= state.x25;
        state.x141 = state.x50 & ~state.x4;
        state.x141 ^= state.x140;
        state.x79 = state.x50 & ~state.x4;
        state.x79 ^= state.x25;
        state.x25 = state.x26 & ~state.x4;
        state.x147 = state.x50 & state.x25;
        state.x142 ^= state.x25;
        state.x137 = state.x25 | state.x4;
        state.x128 = state.x50 & state.x137;
        state.x128 ^= state.x140;
        state.x131 = state.x50 & state.x137;
        state.x131 ^= state.x26;
        state.x154 = state.x53 & ~state.x94;
        state.x154 ^= state.x78;
        state.x154 |= state.x37;
        state.x154 ^= state.x103;
        state.x69 ^= state.x154;
        state.x69 &= ~state.x7;
        state.x69 ^= state.x73;
        state.x16 ^= state.x69;
        // (x16 & ~x32) ^ x32 equals x16 | x32 because the two operands share no bits: x16 = 0b1100
        // and x32 = 0b1010 give 0b0100 ^ 0b1010 = 0b1110.
        state.x69 = state.x16 & ~state.x32;
        state.x69 ^= state.x32;
        state.x73 = state.x16 & ~state.x32;
        state.x154 = state.x32 ^ state.x16;
        state.x103 = state.x16 & state.x32;
        state.x94 = state.x53 & ~state.x94;
        state.x94 = state.x110 ^ state.x94;
        state.x77 ^= state.x94;
        state.x94 = state.x61 & ~state.x77;
        state.x94 = state.x118 ^ state.x94;
        state.x77 = state.x61 & state.x77;
        state.x118 = state.x45 ^ state.x53;
        state.x118 &= ~state.x37;
        state.x118 ^= state.x145;
        state.x77 ^= state.x118;
        state.x77 &= ~state.x7;
        state.x77 = state.x94 ^ state.x77;
        // x22 is updated and combined with x60 and x30. x94 = (x60 | x22) & ~x60 is x22 & ~x60,
        // the same value x77 takes a few steps later.
        state.x22 = state.x77 ^ state.x22;
        state.x77 = state.x60 | state.x22;
        state.x48 ^= state.x77;
        state.x94 = state.x77 & ~state.x60;
        state.x94 |= state.x30;
        state.x118 = state.x22 & state.x60;
        state.x145 = state.x30 | state.x118;
        state.x145 ^= state.x77;
        state.x110 = state.x30 | state.x118;
        state.x78 = state.x60 & ~state.x118;
        state.x132 = state.x78 ^ state.x30;
        state.x68 = state.x22 ^ state.x68;
        state.x82 = state.x22 ^ state.x60;
        state.x81 = state.x30 | state.x82;
        state.x81 ^= state.x118;
        state.x102 = state.x82 & ~state.x30;
        state.x102 ^= state.x77;
        state.x77 = state.x22 & ~state.x60;
        state.x110 = state.x77 ^ state.x110;
        state.x56 = state.x77 & ~state.x30;
        state.x56 = state.x60 ^ state.x56;
        state.x119 = state.x77 & ~state.x30;
        state.x77 &= ~state.x30;
        state.x77 = state.x82 ^ state.x77;
        // x88 reads its own old value and x146, whose latest value comes from the x12 section.
        // Through x80 it reaches x49, and the next steps OR x49 into words left by the x96/x41
        // section.
        state.x88 = state.x146 ^ state.x88;
        state.x88 = state.x28 | state.x88;
        state.x88 = state.x80 ^ state.x88;
        state.x80 = state.x58 & ~state.x88;
        state.x80 ^= state.x129;
        state.x49 ^= state.x80;
        state.x138 |= state.x49;
        state.x138 = state.x99 ^ state.x138;
        state.x138 = state.x134 | state.x138;
        state.x72 |= state.x49;
        state.x72 = state.x127 ^ state.x72;
        state.x150 |= state.x49;
        state.x150 = state.x66 ^ state.x150;
        state.x150 &= ~state.x134;
        state.x144 &= ~state.x49;
        state.x144 = state.x100 ^ state.x144;
        state.x74 |= state.x49;
        state.x74 = state.x106 ^ state.x74;
        state.x74 |= state.x134;
        state.x74 = state.x144 ^ state.x74;
        // x14 is updated from that section. Its earlier reads, which masked x78, x96, x75 and x65,
        // saw the previous x14.
        state.x14 ^= state.x74;
        state.x74 = state.x14 | state.x30;
        state.x144 = state.x1 & ~state.x14;
        state.x155 |= state.x49;
        state.x155 = state.x163 ^ state.x155;
        state.x138 ^= state.x155;
        // Once x0 changes, the steps that follow read only the new value. x155, x163, x66, x127
        // and x99 each start as x54 & ~x0, and x106 and x100 start as x54 & x0.
        state.x0 ^= state.x138;
        state.x138 = state.x32 & ~state.x0;
        state.x138 = state.x8 & ~state.x138;
        state.x155 = state.x54 & ~state.x0;
        state.x163 = state.x54 & ~state.x0;
        state.x106 = state.x54 & state.x0;
        state.x100 = state.x54 & state.x0;
        state.x100 = state.x30 & ~state.x100;
        state.x66 = state.x54 & ~state.x0;
        state.x73 = state.x0 & state.x73;
        state.x154 = state.x154 & ~state.x0;
        state.x127 = state.x54 & ~state.x0;
        state.x127 = state.x127 & state.x30;
        state.x99 = state.x54 & ~state.x0;
        state.x13 = state.x13 & ~state.x49;
        state.x13 = state.x153 ^ state.x13;
        state.x13 = state.x134 | state.x13;
        state.x13 ^= state.x72;
        state.x36 ^= state.x13;
        state.x151 &= ~state.x49;
        state.x151 = state.x126 ^ state.x151;
        state.x150 ^= state.x151;
        // x105 is updated from the x49-gated chain and then mixed with x2, x34, x26, x160 and x10.
        // The outputs are collected in x151, x101, x112 and x33 for masking with x135.
        state.x105 ^= state.x150;
        state.x150 = state.x105 & state.x160;
        state.x150 &= ~state.x2;
        state.x151 = state.x160 ^ state.x105;
        state.x151 = state.x2 | state.x151;
        state.x126 = state.x105 & state.x34;
        state.x126 ^= state.x33;
        state.x33 = state.x126 & ~state.x2;
        state.x13 = state.x105 & state.x114;
        state.x13 = state.x2 | state.x13;
        state.x72 = state.x105 & ~state.x92;
        state.x72 = state.x86 ^ state.x72;
        state.x112 ^= state.x72;
        state.x112 &= ~state.x10;
        state.x112 ^= state.x150;
        state.x150 = state.x105 & ~state.x34;
        state.x150 = state.x86 ^ state.x150;
        state.x13 = state.x150 ^ state.x13;
        state.x150 = state.x105 & state.x34;
        state.x150 = state.x34 ^ state.x150;
        state.x150 = state.x2 | state.x150;
        state.x162 = state.x105 & state.x162;
        state.x151 = state.x162 ^ state.x151;
        state.x151 |= state.x10;
        state.x162 = state.x105 & state.x34;
        state.x162 = state.x160 ^ state.x162;
        state.x162 &= ~state.x2;
        state.x162 ^= state.x126;
        state.x162 &= ~state.x10;
        state.x162 ^= state.x13;
        state.x13 = state.x2 | state.x105;
        state.x13 &= state.x10;
        state.x126 = state.x105 & ~state.x86;
        state.x126 ^= state.x34;
        state.x153 = state.x2 | state.x126;
        state.x80 = state.x105 & ~state.x34;
        state.x80 |= state.x2;
        state.x80 ^= state.x126;
        state.x92 = state.x105 & ~state.x92;
        state.x92 ^= state.x160;
        state.x126 = state.x105 & state.x160;
        state.x126 ^= state.x26;
        state.x126 |= state.x2;
        state.x126 ^= state.x72;
        state.x101 ^= state.x126;
        state.x126 = state.x105 & ~state.x26;
        state.x126 = state.x86 ^ state.x126;
        state.x150 ^= state.x126;
        state.x13 ^= state.x150;
        state.x150 |= state.x10;
        state.x150 ^= state.x80;
        state.x33 ^= state.x126;
        state.x33 |= state.x10;
        state.x33 ^= state.x92;
        state.x92 = state.x105 & ~state.x160;
        state.x92 ^= state.x34;
        state.x92 &= ~state.x2;
        state.x151 ^= state.x92;
        state.x114 = state.x105 & state.x114;
        state.x114 ^= state.x160;
        state.x153 ^= state.x114;
        state.x164 ^= state.x153;
        // x58 is rebuilt from its own earlier value, read twice above, and from x88. It then
        // passes into x35, which drives the rest of the call.
        state.x58 = state.x88 & ~state.x58;
        state.x58 ^= state.x129;
        state.x35 ^= state.x58;
        state.x161 |= state.x35;
        state.x161 ^= state.x133;
        state.x161 &= state.x43;
        state.x65 &= ~state.x35;
        state.x65 ^= state.x108;
        state.x75 |= state.x35;
        state.x75 ^= state.x97;
        // x108 = x19 & ~(x19 & ~x35) equals x19 & x35: x19 = 0b1100 and x35 = 0b1010 give x97 =
        // 0b0100 and x108 = 0b1000.
        state.x97 = state.x19 & ~state.x35;
        state.x108 = state.x19 & ~state.x97;
        state.x133 = state.x3 | state.x108;
        state.x58 = state.x27 | state.x108;
        state.x108 = state.x27 | state.x108;
        state.x108 = state.x57 & state.x108;
        state.x129 = state.x97 & ~state.x27;
        state.x129 = state.x97 ^ state.x129;
        state.x129 = state.x57 & state.x129;
        state.x157 &= ~state.x35;
        state.x157 = state.x152 ^ state.x157;
        state.x161 ^= state.x157;
        // x6 is updated here, so x161 = (x6 | x122) ^ x122, which equals x6 & ~x122, uses the new
        // x6. Every earlier gating by x6 used the old one.
        state.x6 = state.x161 ^ state.x6;
        state.x161 = state.x6 | state.x122;
        state.x161 = state.x122 ^ state.x161;
        state.x157 = state.x161 & state.x60;
        state.x161 &= state.x60;
        state.x152 = state.x60 & ~state.x6;
        state.x152 = state.x52 & ~state.x152;
        state.x88 = state.x6 | state.x122;
        state.x153 = state.x88 & ~state.x60;
        state.x88 |= state.x60;
        state.x114 = state.x35 ^ state.x27;
        state.x114 = state.x57 & state.x114;
        state.x160 = state.x35 & ~state.x27;
        state.x160 = state.x19 ^ state.x160;
        state.x160 = state.x57 & ~state.x160;
        state.x160 = state.x19 ^ state.x160;
        state.x160 |= state.x3;
        state.x160 = state.x129 ^ state.x160;
        state.x160 &= ~state.x11;
        state.x130 |= state.x35;
        state.x130 = state.x59 ^ state.x130;
        state.x130 = state.x43 & ~state.x130;
        state.x130 = state.x65 ^ state.x130;
        // x135 collects the x35/x43 terms, and AND-NOT or OR with x135 is the last mask applied
        // before x39, x45, x134 and x33 are updated.
        state.x135 = state.x130 ^ state.x135;
        state.x151 &= ~state.x135;
        state.x151 = state.x13 ^ state.x151;
        state.x39 = state.x151 ^ state.x39;
        state.x101 &= ~state.x135;
        state.x101 = state.x164 ^ state.x101;
        state.x45 = state.x101 ^ state.x45;
        state.x101 = state.x2 & ~state.x135;
        state.x112 |= state.x135;
        state.x112 = state.x162 ^ state.x112;
        state.x134 = state.x112 ^ state.x134;
        state.x33 |= state.x135;
        state.x33 = state.x150 ^ state.x33;
        state.x33 = state.x33 ^ state.x43;
        state.x125 &= ~state.x135;
        state.x76 |= state.x35;
        state.x76 = state.x107 ^ state.x76;
        state.x76 &= state.x43;
        state.x107 = state.x35 ^ state.x19;
        state.x159 = state.x107 ^ state.x159;
        state.x150 = state.x159 ^ state.x57;
        state.x159 |= state.x57;
        state.x112 = state.x35 & ~state.x19;
        state.x162 = state.x112 ^ state.x27;
        state.x162 = state.x162 ^ state.x57;
        state.x93 = state.x112 ^ state.x93;
        state.x108 = state.x93 ^ state.x108;
        state.x108 &= ~state.x3;
        state.x164 = state.x112 & ~state.x27;
        state.x151 = state.x112 & ~state.x27;
        state.x151 = state.x97 ^ state.x151;
        state.x58 = state.x112 ^ state.x58;
        state.x13 = state.x57 & ~state.x58;
        state.x13 = state.x151 ^ state.x13;
        state.x108 = state.x13 ^ state.x108;
        state.x58 &= state.x57;
        // x35 & ~x27 is formed here and again two steps later, after x13 has been consumed; x160
        // used the same expression above.
        state.x13 = state.x35 & ~state.x27;
        state.x13 = state.x97 ^ state.x13;
        state.x114 = state.x13 ^ state.x114;
        state.x114 &= ~state.x3;
        state.x13 = state.x35 & ~state.x27;
        state.x13 = state.x57 & ~state.x13;
        state.x151 = state.x27 | state.x35;
        state.x151 = state.x97 ^ state.x151;
        // Nothing is returned. Every value set by this last step and those before it stays in the
        // state words, so the next reader, or the next call, starts from these contents.
        state.x130 = state.x151 | state.x57;
    }
}
