package com.telvero.android;

import androidx.fragment.app.Fragment;

// Holds two lookup tables indexed by position: one of button visibility values and one of song names.
public class DrakiarFragment extends Fragment {

    /**
     * Valid indices are 0 to 324, and any other index throws ArrayIndexOutOfBoundsException. Index
     * 0 and every index not assigned below keep Java's default of 0, so a lookup at 4, 7 or 27
     * through 38 yields 0. Assigned values fall in the range 1 to 6. The final modifier fixes only
     * the array reference, so elements can still be reassigned. Each fragment instance builds its
     * own copy, so such a change is seen by that instance alone.
     */
    public final int button_visibility_matrix[] = new int[325];
    {
        // This instance initializer runs on every construction, after the Fragment superclass
        // constructor and before the constructor body. It must stay after the field declaration
        // above. Element assignment reads the field, and reading a field ahead of its declaration
        // does not compile.
        button_visibility_matrix[1] = 1; button_visibility_matrix[2] = 3; button_visibility_matrix[3] = 5;
        button_visibility_matrix[5] = 2;button_visibility_matrix[6] = 6;button_visibility_matrix[8] = 1;
        button_visibility_matrix[9] = 3;button_visibility_matrix[10] = 1;button_visibility_matrix[11] = 2;
        button_visibility_matrix[12] = 1;button_visibility_matrix[13] = 1;button_visibility_matrix[14] = 2;
        button_visibility_matrix[15] = 1;button_visibility_matrix[16] = 2;button_visibility_matrix[17] = 1;
        button_visibility_matrix[18] = 1;button_visibility_matrix[19] = 2;button_visibility_matrix[20] = 1;
        button_visibility_matrix[21] = 1;button_visibility_matrix[22] = 1;button_visibility_matrix[23] = 1;
        button_visibility_matrix[24] = 2;button_visibility_matrix[25] = 1;button_visibility_matrix[26] = 1;
        button_visibility_matrix[39] = 2;button_visibility_matrix[40] = 6;button_visibility_matrix[41] = 3;
        button_visibility_matrix[42] = 2;button_visibility_matrix[43] = 2;button_visibility_matrix[44] = 1;
        button_visibility_matrix[45] = 1;button_visibility_matrix[46] = 1;button_visibility_matrix[47] = 1;
        button_visibility_matrix[48] = 2;button_visibility_matrix[49] = 1;button_visibility_matrix[50] = 1;
        button_visibility_matrix[51] = 2;button_visibility_matrix[52] = 1;button_visibility_matrix[53] = 2;
        button_visibility_matrix[54] = 1;button_visibility_matrix[55] = 1;button_visibility_matrix[56] = 2;
        button_visibility_matrix[57] = 1;button_visibility_matrix[58] = 1;button_visibility_matrix[59] = 2;
        button_visibility_matrix[81] = 4;button_visibility_matrix[82] = 1;button_visibility_matrix[83] = 4;
        button_visibility_matrix[84] = 3;button_visibility_matrix[85] = 4;button_visibility_matrix[86] = 1;
        button_visibility_matrix[87] = 1;button_visibility_matrix[88] = 1;button_visibility_matrix[89] = 4;
        button_visibility_matrix[90] = 3;button_visibility_matrix[91] = 1;button_visibility_matrix[92] = 1;
        button_visibility_matrix[93] = 1;button_visibility_matrix[94] = 1;button_visibility_matrix[95] = 1;
        button_visibility_matrix[96] = 1;button_visibility_matrix[97] = 1;button_visibility_matrix[98] = 1;
        button_visibility_matrix[99] = 1;button_visibility_matrix[100] = 1;button_visibility_matrix[101] = 2;
        button_visibility_matrix[121] = 1;button_visibility_matrix[122] = 2;button_visibility_matrix[123] = 1;
        button_visibility_matrix[124] = 1;button_visibility_matrix[125] = 2;button_visibility_matrix[126] = 2;
        button_visibility_matrix[127] = 2;button_visibility_matrix[128] = 2;button_visibility_matrix[129] = 2;
        button_visibility_matrix[130] = 1;button_visibility_matrix[141] = 2;button_visibility_matrix[142] = 1;
        button_visibility_matrix[143] = 2;button_visibility_matrix[144] = 2;button_visibility_matrix[145] = 1;
        button_visibility_matrix[146] = 3;button_visibility_matrix[147] = 1;button_visibility_matrix[148] = 2;
        button_visibility_matrix[149] = 1;button_visibility_matrix[150] = 1;button_visibility_matrix[151] = 2;
        button_visibility_matrix[152] = 2;button_visibility_matrix[153] = 1;button_visibility_matrix[154] = 2;
        button_visibility_matrix[156] = 2;button_visibility_matrix[157] = 1;button_visibility_matrix[158] = 1;
        button_visibility_matrix[159] = 1;button_visibility_matrix[160] = 3;button_visibility_matrix[167] = 1;
        button_visibility_matrix[168] = 5;button_visibility_matrix[169] = 2;button_visibility_matrix[170] = 1;
        button_visibility_matrix[172] = 1;button_visibility_matrix[173] = 1;button_visibility_matrix[174] = 1;
        button_visibility_matrix[175] = 1;button_visibility_matrix[176] = 1;button_visibility_matrix[177] = 2;
        button_visibility_matrix[178] = 1;button_visibility_matrix[179] = 1;button_visibility_matrix[180] = 2;
        button_visibility_matrix[181] = 3;button_visibility_matrix[182] = 2;button_visibility_matrix[183] = 2;
        button_visibility_matrix[184] = 2;button_visibility_matrix[185] = 1;button_visibility_matrix[186] = 1;
        button_visibility_matrix[187] = 1;button_visibility_matrix[188] = 1;button_visibility_matrix[191] = 2;
        button_visibility_matrix[192] = 2;button_visibility_matrix[193] = 2;button_visibility_matrix[194] = 1;
        button_visibility_matrix[195] = 1;button_visibility_matrix[201] = 2;button_visibility_matrix[202] = 1;
        button_visibility_matrix[203] = 1;button_visibility_matrix[204] = 4;button_visibility_matrix[205] = 1;
        button_visibility_matrix[206] = 1;button_visibility_matrix[207] = 1;button_visibility_matrix[211] = 2;
        button_visibility_matrix[212] = 2;button_visibility_matrix[213] = 1;button_visibility_matrix[214] = 1;
        button_visibility_matrix[215] = 1;button_visibility_matrix[216] = 1;button_visibility_matrix[217] = 5;
        button_visibility_matrix[218] = 1;button_visibility_matrix[219] = 1;button_visibility_matrix[220] = 1;
        button_visibility_matrix[221] = 1;button_visibility_matrix[222] = 1;button_visibility_matrix[223] = 1;
        button_visibility_matrix[224] = 1;button_visibility_matrix[231] = 1;button_visibility_matrix[240] = 1;
        button_visibility_matrix[241] = 2;button_visibility_matrix[242] = 1;button_visibility_matrix[243] = 1;
        button_visibility_matrix[244] = 1;button_visibility_matrix[245] = 1;button_visibility_matrix[246] = 1;
        button_visibility_matrix[247] = 2;button_visibility_matrix[248] = 2;button_visibility_matrix[249] = 2;
        button_visibility_matrix[250] = 2;button_visibility_matrix[251] = 2;button_visibility_matrix[252] = 2;
        button_visibility_matrix[253] = 1;button_visibility_matrix[254] = 1;button_visibility_matrix[255] = 1;
        button_visibility_matrix[256] = 2;button_visibility_matrix[257] = 2;button_visibility_matrix[258] = 1;
        button_visibility_matrix[259] = 2;button_visibility_matrix[260] = 1;button_visibility_matrix[261] = 1;
        button_visibility_matrix[262] = 1;button_visibility_matrix[263] = 1;button_visibility_matrix[264] = 2;
        button_visibility_matrix[265] = 1;button_visibility_matrix[266] = 1;button_visibility_matrix[267] = 4;
        button_visibility_matrix[268] = 1;button_visibility_matrix[269] = 1;button_visibility_matrix[270] = 1;
        button_visibility_matrix[271] = 1;button_visibility_matrix[272] = 1;button_visibility_matrix[273] = 1;
        button_visibility_matrix[274] = 1;button_visibility_matrix[275] = 2;button_visibility_matrix[276] = 1;
        button_visibility_matrix[277] = 1;button_visibility_matrix[278] = 1;button_visibility_matrix[281] = 3;
        button_visibility_matrix[282] = 3;button_visibility_matrix[283] = 1;button_visibility_matrix[284] = 3;
        button_visibility_matrix[285] = 1;button_visibility_matrix[286] = 1;button_visibility_matrix[287] = 1;
        button_visibility_matrix[288] = 1;button_visibility_matrix[289] = 1;button_visibility_matrix[290] = 1;
        button_visibility_matrix[291] = 1;button_visibility_matrix[292] = 1;button_visibility_matrix[293] = 1;
        button_visibility_matrix[301] = 2;button_visibility_matrix[302] = 2;button_visibility_matrix[303] = 2;
        button_visibility_matrix[304] = 3;button_visibility_matrix[305] = 1;button_visibility_matrix[306] = 1;
        button_visibility_matrix[307] = 1;button_visibility_matrix[308] = 2;button_visibility_matrix[309] = 2;
        button_visibility_matrix[310] = 1;button_visibility_matrix[311] = 2;button_visibility_matrix[312] = 1;
        button_visibility_matrix[313] = 1;button_visibility_matrix[314] = 1;button_visibility_matrix[315] = 1;
        button_visibility_matrix[316] = 1;button_visibility_matrix[317] = 1;button_visibility_matrix[318] = 1;
        button_visibility_matrix[319] = 2;button_visibility_matrix[320] = 2;button_visibility_matrix[321] = 1;
        button_visibility_matrix[322] = 2;button_visibility_matrix[323] = 1;button_visibility_matrix[324] = 1;
    }

    /**
     * This table has the same index range and per-instance lifetime as button_visibility_matrix.
     * Unassigned entries, including index 0, stay null, so callers must handle null before using a
     * name. For example, index 4 gives null, while index 6 gives "soundtrack_achaidh_cheide"
     * alongside a visibility of 6.
     */
    public final String song_matrix[] = new String[325];
    {
        // Like the block above, this runs once per instance and must follow its field declaration.
        // No index is assigned on more than one line, so the lines can be reordered without
        // changing the resulting table.
        song_matrix[1] = "soundtrack_flights_of_fantasy";
        // Chained assignment evaluates right to left and stores the same String reference in every
        // listed slot, so these seven entries are equal even under ==. The same literal is
        // assigned again further down, as are several others. Search for every occurrence of a
        // name before renaming or replacing a track.
        song_matrix[2] = song_matrix[3] = song_matrix[5] = song_matrix[9] = song_matrix[24] = song_matrix[25] = song_matrix[26] = "soundtrack_celtic_impulse";
        song_matrix[6] = song_matrix[8] = song_matrix[11] = song_matrix[12] = song_matrix[13] = song_matrix[14] = song_matrix[15] = song_matrix[20] = song_matrix[21] = song_matrix[22] = song_matrix[23] = song_matrix[39] = song_matrix[40] = song_matrix[160] = song_matrix[167] = song_matrix[188] = "soundtrack_achaidh_cheide";
        // Index 10 receives the same name as the indices on the next line. Merging the two lines
        // would not change the table.
        song_matrix[10] = "soundtrack_hitman";
        song_matrix[16] = song_matrix[17] = song_matrix[18] = song_matrix[19] = song_matrix[286] = song_matrix[287] = song_matrix[289] = song_matrix[318] = "soundtrack_hitman";
        song_matrix[41] = song_matrix[42] = song_matrix[43] = song_matrix[44] = song_matrix[45] = song_matrix[46] = song_matrix[47] = song_matrix[48] = song_matrix[49] = song_matrix[50] = song_matrix[51] = song_matrix[52] = song_matrix[53] = song_matrix[54] = song_matrix[55] = song_matrix[56] = song_matrix[57] = song_matrix[58] = song_matrix[59] = "soundtrack_signs_in_the_fields";
        song_matrix[81] = song_matrix[82] = song_matrix[83] = song_matrix[84] = song_matrix[85] = song_matrix[86] = song_matrix[87] = song_matrix[88] = song_matrix[89] = song_matrix[90] = song_matrix[91] = song_matrix[92] = song_matrix[93] = song_matrix[94] = song_matrix[95] = song_matrix[96] = song_matrix[97] = song_matrix[98] = song_matrix[101] = "soundtrack_mysterioso_march";
        song_matrix[99] = song_matrix[100] = song_matrix[213] = song_matrix[231] = song_matrix[254] = song_matrix[255] = song_matrix[283] = song_matrix[285] = song_matrix[288] = song_matrix[313] = "soundtrack_oppressive_gloom";
        song_matrix[121] = song_matrix[122] = song_matrix[123] = song_matrix[124] = song_matrix[125] = song_matrix[126] = song_matrix[127] = song_matrix[128] = song_matrix[129] = song_matrix[130] = song_matrix[141] = song_matrix[142] = song_matrix[143] = song_matrix[144] = song_matrix[145] = song_matrix[146] = song_matrix[147] = song_matrix[148] = song_matrix[149] = song_matrix[150] = song_matrix[151] = song_matrix[152] = song_matrix[153] = song_matrix[154] = song_matrix[155] = song_matrix[156] = song_matrix[157] = song_matrix[158] = song_matrix[159] = "soundtrack_snow_queen";
        song_matrix[168] = song_matrix[169] = song_matrix[170] = song_matrix[172] = song_matrix[173] = song_matrix[174] = song_matrix[175] = song_matrix[176] = song_matrix[177] = song_matrix[178] = song_matrix[179] = song_matrix[217] = song_matrix[218] = song_matrix[219] = song_matrix[220] = song_matrix[221] = song_matrix[224] = "soundtrack_volatile_reaction";
        song_matrix[180] = song_matrix[181] = song_matrix[182] = song_matrix[183] = song_matrix[184] = song_matrix[185] = song_matrix[186] = song_matrix[187] = "soundtrack_sneaky_snitch";
        song_matrix[191] = song_matrix[192] = song_matrix[193] = song_matrix[194] = song_matrix[195] = song_matrix[201] = song_matrix[202] = song_matrix[203] = song_matrix[204] = song_matrix[207] = song_matrix[211] = song_matrix[212] = song_matrix[214] = song_matrix[215] = song_matrix[216] = song_matrix[316] = "soundtrack_nervous";
        song_matrix[205] = song_matrix[206] = song_matrix[222] = song_matrix[223] = song_matrix[281] = song_matrix[282] = song_matrix[284] = song_matrix[290] = song_matrix[291] = song_matrix[292] = song_matrix[293] = song_matrix[301] = song_matrix[302] = song_matrix[303] = song_matrix[304] = song_matrix[305] = song_matrix[306] = song_matrix[307] = song_matrix[308] = song_matrix[309] = song_matrix[310] = song_matrix[311] = song_matrix[312] = song_matrix[314] = song_matrix[315] = song_matrix[317] = song_matrix[319] = song_matrix[320] = song_matrix[321] = song_matrix[322] = song_matrix[323] = song_matrix[324] = "soundtrack_darkest_child";
        // These indices share the name already given to 99, 100 and others above. The split across
        // lines has no effect on lookups.
        song_matrix[240] = song_matrix[241] = song_matrix[242] = song_matrix[243] = song_matrix[244] = song_matrix[245] = song_matrix[246] = song_matrix[248] = song_matrix[266] = "soundtrack_oppressive_gloom";
        song_matrix[247] = song_matrix[249] = song_matrix[250] = song_matrix[251] = song_matrix[252] = song_matrix[253] = "soundtrack_celtic_impulse";
        song_matrix[256] = song_matrix[257] = song_matrix[258] = song_matrix[259] = song_matrix[260] = song_matrix[261] = song_matrix[262] = song_matrix[263] = song_matrix[264] = song_matrix[265] = song_matrix[267] = song_matrix[268] = song_matrix[269] = song_matrix[270] = song_matrix[271] = song_matrix[272] = song_matrix[273] = song_matrix[274] = song_matrix[275] = song_matrix[276] = song_matrix[277] = song_matrix[278] = "soundtrack_serpentine_trek";
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, using
     * reflection, after configuration changes or process death. Removing it or giving it required
     * parameters breaks that recreation. Both tables are already filled by the time this body
     * runs.
     */
    public DrakiarFragment() {
    }
}
