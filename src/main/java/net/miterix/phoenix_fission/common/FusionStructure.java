/*
 * Builds a GTCEu block pattern for a large multiblock from a fixed grid of character slices and a
 * table that maps each character to a block identifier. build asks withBank for a working copy of
 * the slices. withBank clones SLICES, has windows turn chosen 'i'/'j' ring cells into 'w', and for
 * upgrade levels 1 to 3 writes a box of bank shell 't' and module slot 'z' cells. build then feeds
 * each slice to the builder, binds most characters to exact-block predicates through block, and
 * binds the rest to hatch, coil, compute-module, controller and wildcard predicates. The static
 * tables are only read, so each build starts from the same base.
 */
package net.miterix.phoenix_fission.common;

import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.multiblock.MultiPredicate;
import com.gregtechceu.gtceu.api.multiblock.Predicates;
import com.gregtechceu.gtceu.api.multiblock.pattern.IBlockPattern;
import com.gregtechceu.gtceu.api.multiblock.pattern.MultiblockPatternBuilder;
import com.gregtechceu.gtceu.api.multiblock.util.RelativeDirection;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.miterix.phoenix_fission.PhoenixFission;
import net.miterix.phoenix_fission.api.machine.PhoenixPartAbility;
import net.miterix.phoenix_fission.api.pattern.PhoenixFissionPredicates;
import net.miterix.phoenix_fission.common.data.block.PhoenixFissionBlocks;

/**
 * The fusion reactor's multiblock pattern. Block cells are matched by identifier (resolved through the registry);
 * an identifier that does not resolve matches any block.
 *
 * <p>Compute bank: {@link #build(MultiblockMachineDefinition, int)} substitutes, at the {@code BANK_*} positions:
 * <ul><li>{@code t} = bank shell (outer walls, floor, ceiling and end slices), and</li>
 *     <li>{@code z} = compute module slots inside the shell.</li></ul>
 */
public final class FusionStructure {

    /**
     * Private and empty, so the class is never instantiated and every member is static. All layout
     * data lives in static final tables that the shown code reads but never writes, and build is
     * the only public entry point. Each call of build derives its own working copy of the layout
     * through withBank. It also resolves its own block predicates through block, so there is no
     * per-instance or per-call state to keep between calls, and calls for different upgrade levels
     * do not see each other's edits.
     */
    private FusionStructure() {
    }

    // Slice-char legend: block identifiers resolved through the registry.
    private static final Map<Character, String> BLOCKS = Map.ofEntries(
            Map.entry('A', "gtceu:tungsten_steel_frame"),
            Map.entry('B', "gtceu:reaction_safe_mixing_casing"),
            Map.entry('a', "gtceu:stainless_steel_frame"),
            Map.entry('b', "gtceu:ruridit_frame"),
            Map.entry('c', "gtceu:hastelloy_c_276_frame"),
            Map.entry('d', "gtceu:clean_machine_casing"),
            Map.entry('e', "gtceu:corrosion_proof_casing"),
            Map.entry('f', "gtceu:shock_proof_cutting_casing"),
            Map.entry('g', "minecraft:dirt"),
            Map.entry('h', "gtceu:titanium_pipe_casing"),
            Map.entry('i', "gtceu:fusion_casing"),
            Map.entry('j', "gtceu:superconducting_coil"),
            Map.entry('k', "gtceu:hsla_steel_frame"),
            Map.entry('l', "gtceu:fusion_coil"),
            Map.entry('m', "gtceu:nonconducting_casing"),
            Map.entry('o', "minecraft:torch"),
            Map.entry('p', "gtceu:cupronickel_coil_block"),
            Map.entry('q', "minecraft:wall_torch"),
            Map.entry('r', "gtceu:titanium_frame"),
            Map.entry('s', "gtceu:atomic_casing"),
            Map.entry('t', "gtceu:robust_machine_casing"),
            Map.entry('u', "gtceu:tungsten_block"),
            Map.entry('v', "gtceu:tungstensteel_pipe_casing"),
            Map.entry('w', "gtceu:fusion_glass"),
            Map.entry('x', "gtceu:yellow_lamp"),
            Map.entry('y', "gtceu:luv_fusion_reactor"),
            Map.entry('z', "gtceu:iv_hermetic_casing"));

    /**
     * Base layout of 51 slices, numbered 0 to 50 by the comments inside the array. Each slice has
     * 18 row strings, and a character's column index is its position within its row string. build
     * passes the slices to the builder in array order, so the slice index is the third axis of the
     * pattern. WINDOWS, BANK_SLICES and the BANK_/WINDOW_ bounds all address cells by slice, row
     * and column in this same grid. Inserting or removing a slice, a row or a leading space
     * therefore shifts every position those tables refer to. Rows 0 to 10 of slices 24 to 36 hold
     * the 't'/'u' housing, which ends at column 19. The 'i'/'j'/'l' ring lies in rows 11 to 17.
     */
    private static final String[][] SLICES = {
            // slice 0
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                 a   a  b   b  c   c                    ",
                    "                 a   a  b   b  c   c                    ",
                    "                 addda  beeeb  cfffc                    ",
                    "                 addda  beeeb  cfffc                    ",
                    "                 addda  beeeb  cfffc                    ",
                    "                                                        ",
                    "                                                        "},
            // slice 1
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                  ddd    eee    fff                     ",
                    "                 d   d  e   e  f   f                    ",
                    "                 d   d  e   e  f   f                    ",
                    "                 d   d  e   e  f   f                    ",
                    "                  ddd    eee    fff                     ",
                    "                                                        "},
            // slice 2
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                  ddd    eee    fff                     ",
                    "                 d   d  e   e  f   f                    ",
                    "                 d   d  e   e  f   f                    ",
                    "                 d   d  e   e  f   f                    ",
                    "                  ddd    eee    fff                     ",
                    "                                                        "},
            // slice 3
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                  ddd    eee    fff                     ",
                    "                 d   d  e   e  f   f                    ",
                    "                 d   d  e   e  f   f                    ",
                    "                 d   d  e   e  f   f                    ",
                    "                  ddd    eee    fff                     ",
                    "                                                        "},
            // slice 4
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                 a   a  b   b  c   c                    ",
                    "                 a   a  b   b  c   c                    ",
                    "                 addda  beeeb  cfffc                    ",
                    "                 adhda  beheb  cfhfc                    ",
                    "                 addda  beeeb  cfffc                    ",
                    "                                                        ",
                    "                                                        "},
            // slice 5
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                   h      h      h                      ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        "},
            // slice 6
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                   h      h      h                      ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        "},
            // slice 7
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iiiiiiiiiiiiiiiiiiiiiiii                   ",
                    "             iiiiiiiiiiiiiiiiiiiiiiii                   ",
                    "             iiiiiiiiiiiiiiiiiiiiiiii                   ",
                    "                                                        ",
                    "                                                        "},
            // slice 8
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iiiiiiiiiiiiiiiiiiiiiiii                   ",
                    "            ijjjjjjjjjjjjjjjjjjjjjjjjii                 ",
                    "            ijjjjjjjjjjjjjjjjjjjjjjjjii                 ",
                    "            ijjjjjjjjjjjjjjjjjjjjjjjjii                 ",
                    "             iiiiiiiiiiiiiiiiiiiiiiii                   ",
                    "                                                        "},
            // slice 9
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iiiiiiiiiiiiiiiiiiiiiiii                   ",
                    "            ijjjjjjjjjjjjjjjjjjjjjjjjii                 ",
                    "           ij                        jji                ",
                    "           ij                        jji                ",
                    "           ij                        jji                ",
                    "            ijjjjjjjjjjjjjjjjjjjjjjjjii                 ",
                    "             iiiiiiiiiiiiiiiiiiiiiiii                   "},
            // slice 10
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "         k iiiiiiiiiiiiiiiiiiiiiiiiiiii  k              ",
                    "         k ijjjjjjjjjjjjjjjjjjjjjjjjjjji k              ",
                    "         kil                           jik              ",
                    "         kil                           jik              ",
                    "         kil                           jik              ",
                    "           ijjjjjjjjjjjjjjjjjjjjjjjjjjji                ",
                    "            iiiiiiiiiiiiiiiiiiiiiiiiiii                 "},
            // slice 11
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "        k  iiiiiiiiiiiiiiiiiiiiiiiiiiiii  k             ",
                    "        k ijjjjjjjjjjjjjjjjjjjjjjjjjjjjji k             ",
                    "        mil                             jim             ",
                    "        nil                             jin             ",
                    "        mil                             jim             ",
                    "         kijjjjjjjjjjjjjjjjjjjjjjjjjjjjjik              ",
                    "           iiiiiiiiiiiiiiiiiiiiiiiiiiiii                "},
            // slice 12
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "       k  ii   i                  iiiiiii  k            ",
                    "       k ijj   jiiiiiiiiiiiiiiiiiijjjjjjji k            ",
                    "       mil      jjjjjjjjjjjjjjjjjj      olim            ",
                    "       pil      jjjjjjjjjjjjjjjjjj       lip            ",
                    "       mil      jjjjjjjjjjjjjjjjjj      qlim            ",
                    "        kijjjjjjiiiiiiiiiiiiiiiiiijjjjjjjik             ",
                    "          iiiiii                  iiiiiii               "},
            // slice 13
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "           i   i                                        ",
                    "      k  iii   i                    iiiiii  k           ",
                    "      k ijjj   ji                 iijjjjjji k           ",
                    "      mij      liiiiiiiiiiiiiiiiiijj     olim           ",
                    "      nij      liiiiiiiiiiiiiiiiiijj      lin           ",
                    "      mij      liiiiiiiiiiiiiiiiiijj     qlim           ",
                    "       kijjjjjji                  iijjjjjjik            ",
                    "         iiiiii                     iiiiii              "},
            // slice 14
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "     k  iiii   ik                    iiiiii  k          ",
                    "     k ijjjj  jik                   ijjjjjji k          ",
                    "     kij      lik                 iijo   oolik          ",
                    "     kij      lik                 iij      lik          ",
                    "     kij      lik                 iijq    qlik          ",
                    "      kijjjjjjik                    ijjjjjjik           ",
                    "        iiiiii                       iiiiii             "},
            // slice 15
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "       iiiiiiiik                   k  iiiiii            ",
                    "      ijjjjjjjik                   k ijjjjjjii          ",
                    "     ij      lim                   kiloo   oji          ",
                    "     ij      lin                   kil      ji          ",
                    "     ij      lim                   kilq    qji          ",
                    "      ijjjjjjik                     kijjjjjji           ",
                    "       iiiiii                         iiiiii            "},
            // slice 16
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "            iii                                         ",
                    "      iiiiiii k                     k  iiiiiii          ",
                    "     ijjjjjjjik                     k ijjjjjjji         ",
                    "    ij      lim                     milo     ji         ",
                    "    ij      lip                     nil      ji         ",
                    "    ij      lim                     milq     ji         ",
                    "     ijjjjjjik                       kijjjjjji          ",
                    "      iiiiii                           iiiiii           "},
            // slice 17
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "            iii                                         ",
                    "                                                        ",
                    "      iiiiii k                       k  iiiiii          ",
                    "     ijjjjjjik                       k ijjjjjji         ",
                    "    ij     jim                       milo     ji        ",
                    "    ij     jin                       pil      ji        ",
                    "    ij     jim                       milq     ji        ",
                    "     ijjjjjik                         kijjjjjji         ",
                    "      iiiii                             iiiiii          "},
            // slice 18
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "            iii                                         ",
                    "                                                        ",
                    "                                                        ",
                    "      iiiii k                         k  iiiii          ",
                    "     ijjjjjik                         k ijjjjji         ",
                    "    ij    jik                         mij     ji        ",
                    "    ij    jik                         nij     ji        ",
                    "    ij    jik                         mij     ji        ",
                    "     ijjjji                            kijjjjji         ",
                    "      iiii                               iiiii          "},
            // slice 19
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "            iii                                         ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "           i   i                                        ",
                    "            iii                                         ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iii                              k  iiii          ",
                    "     ijjjii                            k ijjjji         ",
                    "    ij   ji                            kij    ji        ",
                    "    ij   ji                            kij    ji        ",
                    "    ij   ji                            kij    ji        ",
                    "     ijjji                               ijjjji         ",
                    "      iii                                 iiii          "},
            // slice 20
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "           iii                                          ",
                    "           i  i                                         ",
                    "           i  i                                         ",
                    "           i  i                                         ",
                    "           iiii                                         ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 21
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "          iiii                                          ",
                    "          i  i                                          ",
                    "          i  i                                          ",
                    "          i  i                                          ",
                    "          iiii                                          ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iii                                  iii    r   r ",
                    "     ijjji                                ijjji   r   r ",
                    "    ij   ji                              ij   ji  rsssr ",
                    "    ij   ji                              ij   ji  rsssr ",
                    "    ij   ji                              ij   ji  rsssr ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 22
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "         iiii                                           ",
                    "         i  i                                           ",
                    "         i  i                                           ",
                    "         i  i                                           ",
                    "         iiii                                           ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji    sss  ",
                    "    ij   ji                              ij   ji  s   s ",
                    "    ij   ji                              ij   ji  s   s ",
                    "    ij   ji                              ij   ji  s   s ",
                    "     ijjji                                ijjji    sss  ",
                    "      iii                                  iii          "},
            // slice 23
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "        iiii                                            ",
                    "        i  i                                            ",
                    "        i  i                                            ",
                    "        iiii                                            ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji    sss  ",
                    "    ij   ji                              ij   ji  s   s ",
                    "    ij   ji                              ij   jihhh   s ",
                    "    ij   ji                              ij   ji  s   s ",
                    "     ijjji                                ijjji    sss  ",
                    "      iii                                  iii          "},
            // slice 24
            new String[]{
                    "                                                        ",
                    "        ttttttttttt                                     ",
                    "       ttjjtttttttt                                     ",
                    "       tj  jttttttt                                     ",
                    "       tj  jttttttt                                     ",
                    "       ttjjtttttttt                                     ",
                    "        ttttttttttt                                     ",
                    "        ttttttttttt                                     ",
                    "        ttttttttttt                                     ",
                    "        ttttttttttt                                     ",
                    "                                                        ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji    sss  ",
                    "    ij   ji                              ij   ji  s   s ",
                    "    ij   ji                              ij   ji  s   s ",
                    "    ij   ji                              ij   ji  s   s ",
                    "     ijjji                                ijjji    sss  ",
                    "      iii                                  iii          "},
            // slice 25
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tu  uuuuuuuut                                    ",
                    "       tu  uuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii    r   r ",
                    "     ijjji                                ijjji   r   r ",
                    "    ij   ji                              ij   ji  rsssr ",
                    "    ij   ji                              ij   ji  rsssr ",
                    "    ij   ji                              ij   ji  rsssr ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 26
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuvuuuuut                                    ",
                    "       tu        uut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tuu        ut                                    ",
                    "       tuuuuuvuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 27
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuu       uut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tuu       uut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii   k      ",
                    "     ijjji                                ijjji  k      ",
                    "    ij   ji                              ij   jiss      ",
                    "    ij   ji                              ij   jiww      ",
                    "    ij   ji                              ij   jiss      ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 28
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuu uuuuu uut                                    ",
                    "       tu   uuu   ut                                    ",
                    "       tu    u    ut                                    ",
                    "       tu    u    ut                                    ",
                    "       tu    u    ut                                    ",
                    "       tu   uuu   ut                                    ",
                    "       tuu uuuuu uut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   jiks      ",
                    "    ij   ji                              ij   jixy      ",
                    "    ij   ji                              ij   jiks      ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 29
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuu uvvvu uut                                    ",
                    "       tu  uvvvu  ut                                    ",
                    "       tu   uvu   ut                                    ",
                    "       tu   uvu   ut                                    ",
                    "       tu   uvu   ut                                    ",
                    "       tu  uvvvu  ut                                    ",
                    "       tuu uuuuu uut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii   k      ",
                    "     ijjji                                ijjji  k      ",
                    "    ij   ji                              ij   jiss      ",
                    "    ij   ji                              ij   jiww      ",
                    "    ij   ji                              ij   jiss      ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 30
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuv uvzvu vut                                    ",
                    "       tu  uvzvu  ut                                    ",
                    "       tu  uvzvu  ut                                    ",
                    "       tu  uvzvu  ut                                    ",
                    "       tu  uvzvu  ut                                    ",
                    "       tu  uvzvu  ut                                    ",
                    "       tuv uuuuu vut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 31
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuu uvvvu uut                                    ",
                    "       tu  uvvvu  ut                                    ",
                    "       tu   uvu   ut                                    ",
                    "       tu   uvu   ut                                    ",
                    "       tu   uvu   ut                                    ",
                    "       tu  uvvvu  ut                                    ",
                    "       tuu uuuuu uut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii  A A     ",
                    "     ijjji                                ijjji A A     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 32
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuu uuuuu uut                                    ",
                    "       tu   uuu   ut                                    ",
                    "       tu    u    ut                                    ",
                    "       tu    u    ut                                    ",
                    "       tu    u    ut                                    ",
                    "       tu   uuu   ut                                    ",
                    "       tuu uuuuu uut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   jiBBB     ",
                    "    ij   ji                              ij   jiBvB     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 33
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuu       uut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tu         ut                                    ",
                    "       tuu       uut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   jiBBB     ",
                    "    ij   ji                              ij   jiBvB     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 34
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuvuuuuut                                    ",
                    "       tuu        ut                                    ",
                    "       tuu        ut                                    ",
                    "       tuu        ut                                    ",
                    "       tuu        ut                                    ",
                    "       tuu        ut                                    ",
                    "       tuuuuuvuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   jiBBB     ",
                    "    ij   ji                              ij   jiBvB     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 35
            new String[]{
                    "        ttttttttttt                                     ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuu  ut                                    ",
                    "       tuuuuuuuu  ut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "       tuuuuuuuuuuut                                    ",
                    "        ttttttttttt                                     ",
                    "      iii                                  iii  A A     ",
                    "     ijjji                                ijjji A A     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "    ij   ji                              ij   jiBBB     ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 36
            new String[]{
                    "                                                        ",
                    "        ttttttttttt                                     ",
                    "        ttttttttjjtt                                    ",
                    "        tttttttj  jt                                    ",
                    "        tttttttj  jt                                    ",
                    "        ttttttttjjtt                                    ",
                    "        ttttttttttt                                     ",
                    "        ttttttttttt                                     ",
                    "        ttttttttttt                                     ",
                    "        ttttttttttt                                     ",
                    "                                                        ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 37
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "               iiii                                     ",
                    "               i  i                                     ",
                    "               i  i                                     ",
                    "               iiii                                     ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iii                                  iii          ",
                    "     ijjji                                ijjji         ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "    ij   ji                              ij   ji        ",
                    "     ijjji                                ijjji         ",
                    "      iii                                  iii          "},
            // slice 38
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "              iiii                                      ",
                    "              i  i                                      ",
                    "              i  i                                      ",
                    "              i  i                                      ",
                    "              iii                                       ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iiii                             k  iiii          ",
                    "     ijjjji                            k ijjjji         ",
                    "    ij   ji                            kij    ji        ",
                    "    ij   ji                            kij    ji        ",
                    "    ij   ji                            kij    ji        ",
                    "     ijjjji                              ijjjji         ",
                    "      iiii                                iiii          "},
            // slice 39
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "             i  i                                       ",
                    "             i  i                                       ",
                    "             i  i                                       ",
                    "             i  i                                       ",
                    "             iiii                                       ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iiii  k                         k  iiiii          ",
                    "     ijjjji k                         k ijjjjji         ",
                    "    ij    jik                         mij     ji        ",
                    "    ij    jik                         nij     ji        ",
                    "    ij    jik                         mij     ji        ",
                    "     ijjjji                            kijjjjji         ",
                    "      iiii                               iiiii          "},
            // slice 40
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "             iii                                        ",
                    "                                                        ",
                    "                                                        ",
                    "      iiiii  k                       k  iiiii           ",
                    "     ijjjjji k                       k ijjjjji          ",
                    "    ij     jim                       mil     ji         ",
                    "    ij     jin                       pil     ji         ",
                    "    ij     jim                       mil     ji         ",
                    "     ijjjjjik                         kijjjjji          ",
                    "      iiiii                             iiiii           "},
            // slice 41
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "             iii                                        ",
                    "             iii                                        ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "             iii                                        ",
                    "                                                        ",
                    "       iiiii  k                     k  iiiii            ",
                    "      ijjjjji k                     k ijjjjji           ",
                    "     ij     jim                     mil     ji          ",
                    "     ij     jip                     nil     ji          ",
                    "     ij     jim                     mil     ji          ",
                    "      ijjjjjik                       kijjjjji           ",
                    "       iiiii                           iiiii            "},
            // slice 42
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "             iii                                        ",
                    "        iiiii  k                   k  iiiii             ",
                    "       ijjjjjiik                   k ijjjjji            ",
                    "      ij     lim                   kil     ji           ",
                    "      ij     lin                   kil     ji           ",
                    "      ij     lim                   kil     ji           ",
                    "       ijjjjjik                     kijjjjji            ",
                    "        iiiii                         iiiii             "},
            // slice 43
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "         iiiiiiik                    iiiii  k           ",
                    "        ijjjjjjjk                   ijjjjji k           ",
                    "       ij     lik                 iij     lik           ",
                    "       ij     lik                 iij     lik           ",
                    "       ij     lik                 iij     lik           ",
                    "        ijjjjjik                    ijjjjjik            ",
                    "         iiiii                       iiiii              "},
            // slice 44
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "            i   i                                       ",
                    "            i   i                                       ",
                    "       k  iii   i                   iiiii  k            ",
                    "       k ijjj   ji                iijjjjji k            ",
                    "       kij     liiiiiiiiiiiiiiiiiijj     lim            ",
                    "       kij     liiiiiiiiiiiiiiiiiijj     lin            ",
                    "       kij     liiiiiiiiiiiiiiiiiijj     lim            ",
                    "        kijjjjji                  iijjjjjik             ",
                    "          iiiii                     iiiii               "},
            // slice 45
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "            i   i                                       ",
                    "        k  ii   i                 iiiiii  k             ",
                    "        k ijj   jiiiiiiiiiiiiiiiiijjjjjji k             ",
                    "        mil     jjjjjjjjjjjjjjjjjj      lim             ",
                    "        nil     jjjjjjjjjjjjjjjjjj      lip             ",
                    "        mil     jjjjjjjjjjjjjjjjjj      lim             ",
                    "         kijjjjjiiiiiiiiiiiiiiiiiijjjjjjik              ",
                    "           iiiii                  iiiiii                "},
            // slice 46
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "             iii                                        ",
                    "         k  i   iiiiiiiiiiiiiiiiiiiiiii  k              ",
                    "         k ij   jjjjjjjjjjjjjjjjjjjjjjji k              ",
                    "         mil                           jim              ",
                    "         pil                           jin              ",
                    "         mil                           jim              ",
                    "          kijjjjjjjjjjjjjjjjjjjjjjjjjjjik               ",
                    "            iiiiiiiiiiiiiiiiiiiiiiiiiii                 "},
            // slice 47
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "          k  iiiiiiiiiiiiiiiiiiiiiiiii  k               ",
                    "          k ijjjjjjjjjjjjjjjjjjjjjjjjji k               ",
                    "          milj                        jik               ",
                    "          nilj                        jik               ",
                    "          milj                        jik               ",
                    "           kiijjjjjjjjjjjjjjjjjjjjjjjji                 ",
                    "             iiiiiiiiiiiiiiiiiiiiiiiii                  "},
            // slice 48
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "           k   iiiiiiiiiiiiiiiiiii                      ",
                    "           k iijjjjjjjjjjjjjjjjjjjiiii                  ",
                    "           kiij                   jjjji                 ",
                    "           kiij                   jjjji                 ",
                    "           kiij                   jjjji                 ",
                    "              ijjjjjjjjjjjjjjjjjjjiiii                  ",
                    "               iiiiiiiiiiiiiiiiiii                      "},
            // slice 49
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "               iiiiiiiiiiiiiiiiii                       ",
                    "               iiiiiiiiiiiiiiiiiii                      ",
                    "              ijjjjjjjjjjjjjjjjjjjiiii                  ",
                    "              ijjjjjjjjjjjjjjjjjjjiiii                  ",
                    "              ijjjjjjjjjjjjjjjjjjjiiii                  ",
                    "              iiiiiiiiiiiiiiiiiiii                      ",
                    "                                                        "},
            // slice 50
            new String[]{
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "                                                        ",
                    "               iiiiiiiiiiiiiiiiiii                      ",
                    "               iiiiiiiiiiiiiiiiiii                      ",
                    "               iiiiiiiiiiiiiiiiiii                      ",
                    "                                                        ",
                    "                                                        "},
    };

    /** The compute bank's cross-section: rows and columns within each bank slice. */
    private static final int BANK_ROW_FROM = 3, BANK_ROW_TO = 7, BANK_COL_FROM = 20, BANK_COL_TO = 24;

    /** The character's block; an unknown character or an identifier missing from the registry matches anything. */
    private static MultiPredicate block(final char key) {
        // Looks up the identifier string for the character. A character with no legend entry, such
        // as ' ' or 'n', yields null here. Instead of returning early, the null is carried through
        // the next two lines. One final null check then covers a missing entry, an identifier that
        // cannot be parsed, and an identifier with no registered block. This keeps a single exit
        // for every failure case, and the warning below can still tell whether a legend entry
        // existed.
        final var id = BLOCKS.get(key);
        // ResourceLocation.tryParse returns null instead of throwing when the text is not a valid
        // namespace:path identifier. A malformed legend string therefore falls through to the
        // wildcard below and does not abort pattern construction. Every entry in BLOCKS is written
        // in namespace:path form; for example, "gtceu:fusion_casing" parses into the namespace
        // gtceu and the path fusion_casing. A null id from the previous line skips parsing
        // entirely, so tryParse is never handed null.
        final var rl = id == null ? null : ResourceLocation.tryParse(id);
        // Resolves the identifier against the block registry at the moment build runs, not when
        // the class loads. The outcome therefore depends on what is registered at that time. If
        // the lookup finds nothing, for example because the named block has not been registered,
        // every cell with that character becomes a wildcard instead of failing. orElse(null) turns
        // an empty Optional into the same null used for the two earlier failures, so the check
        // that follows handles all three in one place.
        final var block = rl == null ? null : BuiltInRegistries.BLOCK.getOptional(rl).orElse(null);
        // Null here means one of three things: the character has no legend entry, its identifier
        // could not be parsed, or no block is registered under that identifier. Each case produces
        // a predicate that accepts any block, never an exception, so pattern construction always
        // completes. The cells using that character then place no requirement on the world, and
        // the structure can form with any block there, including air.
        if (block == null) {
            // The warning is skipped when id is null, so a character absent from BLOCKS falls back
            // to the wildcard silently. Only a legend entry whose block cannot be resolved is
            // reported, and the message names both the identifier and the character. build calls
            // this method once per eligible key on every call, so an unresolved identifier is
            // reported again each time. For example, building the patterns for levels 0 to 3 logs
            // the same warning four times.
            if (id != null) PhoenixFission.LOGGER.warn("Fusion structure: block '{}' not found, '{}' matches anything", id, key);
            // Predicates.any() places no requirement on the cell. It is the same wildcard that
            // build assigns to blanks and to the 'x', 'o' and 'q' characters, so an unresolved
            // legend entry ends up behaving exactly like an empty cell in the layout. Returning
            // here also means the exact-block predicate below is never built around a null block.
            return Predicates.any();
        }
        // This is the normal outcome: the cell accepts only blocks of this registered type. For
        // example, 'i' resolves gtceu:fusion_casing, so every 'i' cell that windows did not change
        // to 'w' must hold that block. Likewise, 't' resolves its own identifier, so the bank
        // shell cells written by withBank must all hold that single block type.
        return Predicates.blocks(block);
    }

    /** {@code BANK_SLICES[level-1] = {from, to}} along the slice axis: I 28-32, II 26-34, III 24-36. */
    private static final int[][] BANK_SLICES = {{28, 32}, {26, 34}, {24, 36}};

    /** Glass windows in the coil ring: fusion casing and coil cells in the given ranges become fusion glass. */
    private static final int WINDOW_ROW_FROM = 13, WINDOW_ROW_TO = 15;
    /**
     * Each entry is {sliceFrom, sliceTo, colFrom, colTo}, all bounds inclusive, and is applied
     * over rows WINDOW_ROW_FROM to WINDOW_ROW_TO. The first entry covers 5 slices by 3 rows by 2
     * columns, which is 30 cells. The third covers 2 slices by 3 rows by 5 columns, also 30 cells.
     * Only cells holding 'i' or 'j' are changed, so other characters inside a box keep their own
     * predicates. Rows 13 to 15 never meet the bank rows 3 to 7, so window edits and bank edits
     * never touch the same cell.
     */
    private static final int[][] WINDOWS = {
            // slices from to, cols from to
            { 26,30, 9,10 }, { 26,30, 41,42 },
            { 12,13, 23,27 }, { 44,45, 23,27 },
    };

    /**
     * Rewrites the rows of out in place. Each affected row is copied to a char array, edited, and
     * stored back as a new String, because Java strings cannot be changed. It writes only into
     * out, which withBank has already filled with cloned row arrays, so SLICES itself keeps its
     * original rows. Example: in slice 26, row 13 has 'j' at column 9 and 'i' at column 10, so the
     * first entry turns both into 'w'. In the same row, columns 41 and 42 ('i', 'j') change
     * through the second entry.
     */
    private static void windows(final String[][] out) {
        // Entries are applied in array order. The four boxes share no cell, and the rule only ever
        // turns 'i' or 'j' into 'w', so reordering the entries gives the same result. A box that
        // overlapped an earlier one would also be harmless, because a cell already turned into 'w'
        // is no longer 'i' or 'j' and is left alone. Every slice, row and column index must lie
        // inside the grid, or this loop throws an index exception while the pattern is being
        // built.
        for (int[] w : WINDOWS)
            for (int s = w[0]; s <= w[1]; s++)
                for (int r = WINDOW_ROW_FROM; r <= WINDOW_ROW_TO; r++) {
                    // Copies the row as it currently stands in out. That may already be a version
                    // edited by an earlier entry, and the edits carry forward. For example,
                    // entries one and two share slices 26 to 30 and rows 13 to 15. When entry two
                    // reaches slice 26, row 13, the row it copies already has 'w' at columns 9 and
                    // 10, and after its own pass the row also has 'w' at columns 41 and 42.
                    final var c = out[s][r].toCharArray();
                    // Only 'i' and 'j' cells become 'w'. Blanks stay wildcards and 'l' keeps its
                    // inner-coil predicate, so a box can extend over gaps or inner coils without
                    // changing them. In slice 12, row 14, columns 23 to 27 all hold 'j', so all
                    // five become 'w'. In slice 13 the same columns hold 'i' and also become 'w'.
                    // 'w' resolves to its own identifier through block, so these cells then
                    // require that block rather than the casing or coil predicate they had before.
                    for (int col = w[2]; col <= w[3]; col++) if (c[col] == 'i' || c[col] == 'j') c[col] = 'w';
                    // Storing the new String back is what makes the edit visible to later entries
                    // and to the bank step. Only the slot in the cloned array is replaced. The row
                    // object that SLICES still references is left as it was, so the next call to
                    // withBank starts again from the unwindowed text.
                    out[s][r] = new String(c);
                }
    }

    /** {@link #SLICES} with the windows applied and, for a positive level, the compute bank substituted in. */
    private static String[][] withBank(final int level) {
        // Creates a fresh outer array with one slot per slice of SLICES, 51 in all; the next line
        // fills each slot with a cloned row array. Every call of withBank returns a new array. The
        // window and bank edits made for one upgrade level therefore never leak into the layout
        // used for another level, or into a later call for the same level.
        final var out = new String[SLICES.length][];
        // clone() copies each slice's array of row references. This shallow copy is enough because
        // rows are immutable Strings, and every edit below replaces a row slot instead of altering
        // a String. Without the clone, windows and the bank loop would write into SLICES itself,
        // and later builds would inherit those edits. For instance, after building level 3, a
        // level 0 build would still contain the 't'/'z' box across slices 24 to 36 and would
        // demand bank blocks that level 0 should leave as wildcards.
        for (int s = 0; s < SLICES.length; s++) out[s] = SLICES[s].clone();
        // Windows are applied at every level, including 0 and negative levels, so glass cells
        // never depend on the upgrade. They are applied before the bank box is written. The two
        // steps edit disjoint rows (13 to 15 for windows, 3 to 7 for the bank), so swapping them
        // would give the same layout. windows is handed the cloned array, never SLICES.
        windows(out);
        // Level 0, or any negative value, returns the windowed layout with no bank box. Columns 20
        // to 24 of rows 3 to 7 then stay as SLICES has them: blank in slices 24 to 36, and
        // therefore matching anything. The 'z' column already present in slice 30 of SLICES is
        // kept at this level too, so compute-module cells are required even with no bank.
        if (level <= 0) return out;
        // The level picks a row of BANK_SLICES, so only levels 1 to 3 are valid here. Level 4 or
        // higher indexes past the three-row table and throws ArrayIndexOutOfBoundsException before
        // any row is edited. Example: level 2 reads row index 1, which gives from = 26 and to =
        // 34, a span of nine slices. The bounds are inclusive and are reused below both for the
        // loop range and for the end faces of the shell.
        final int from = BANK_SLICES[level - 1][0], to = BANK_SLICES[level - 1][1];
        // Visits the whole box: slices from to to, rows 3 to 7 and columns 20 to 24, all
        // inclusive, so each slice contributes 5 by 5 cells. Level 1 covers 5 slices (125 cells),
        // level 2 covers nine (225 cells) and level 3 covers thirteen (325 cells). Every cell in
        // the box is overwritten whatever its base character. In SLICES these cells are blanks
        // lying just beyond the housing's last column, 19, so no base requirement is lost. Every
        // row must be at least 25 characters long, or the column index throws.
        for (int s = from; s <= to; s++) for (int r = BANK_ROW_FROM; r <= BANK_ROW_TO; r++) {
            // Uses the same copy, edit and store approach as windows. The row is copied to a char
            // array, columns 20 to 24 are rewritten, and a new String replaces the slot. Columns
            // outside that range keep what the row already held, including the housing 't' at
            // column 19 directly beside the box, so the bank shell sits flush against the housing
            // in these rows.
            final var c = out[s][r].toCharArray();
            // The column range is the same at every level; only the slice span changes. A higher
            // level therefore lengthens the bank along the slice axis without widening or
            // heightening its 5 by 5 cross-section. Level 3's span, 24 to 36, matches the slices
            // in which SLICES draws the 't'/'u' housing, and levels 1 and 2 sit centred inside it
            // around slice 30.
            for (int col = BANK_COL_FROM; col <= BANK_COL_TO; col++) {
                // A cell is shell when it lies on any of the box's six faces: the first or last
                // row, the first or last column, or the first or last slice. Tracing level 1
                // (slices 28 to 32): slice 28 is entirely 't', and in slice 30, row 3 is entirely
                // 't', while row 5 reads t, z, z, z, t across columns 20 to 24. The interior is
                // therefore 3 rows by 3 columns by (span minus 2) slices: 27 module slots at level
                // 1, 63 at level 2 and 99 at level 3.
                final boolean shell = (r == BANK_ROW_FROM || r == BANK_ROW_TO || col == BANK_COL_FROM || col == BANK_COL_TO || s == from || s == to);
                // The same line writes both kinds of cell, but they are checked differently. 't'
                // is bound through block to its legend identifier, so it needs one exact block.
                // 'z' is skipped in the legend loop and gets the compute-module predicate in
                // build. Swapping the characters here would put module slots on the outside and
                // casing inside, and the builder would then check each cell against the other
                // predicate.
                c[col] = shell ? 't' : 'z';
            }
            // Writes the edited row back into the copy, which makes the bank visible to build. The
            // shell count for each level is the box total minus the interior. At level 1 that is
            // 125 minus 27, giving 98 't' cells; at level 2 it is 225 minus 63, giving 162; at
            // level 3 it is 325 minus 99, giving 226.
            out[s][r] = new String(c);
        }
        // Returns the edited copy. It has the same shape as SLICES, 51 slices of 18 rows, because
        // only characters are replaced and no row or slice is ever added or removed. The pattern's
        // overall size is therefore the same at every upgrade level. Only what some cells require
        // changes, growing from wildcards at level 0 to the full shell and module box at level 3.
        return out;
    }

    /** The pattern for {@code upgradeLevel} (0 = no bank, 1-3 = bank size). */
    public static IBlockPattern build(final MultiblockMachineDefinition definition, final int upgradeLevel) {
        // Starts a pattern builder with three relative directions that orient the slice grid in
        // the world, one direction per axis. The only 'y' cell, at slice 28, row 14, column 49, is
        // bound to the controller below. Changing any of the directions reorients the whole
        // layout, including the bank box and the window positions. Each builder call's result is
        // assigned back to builder, so the code works whether the builder returns itself or a new
        // instance.
        var builder = MultiblockPatternBuilder.start(RelativeDirection.RIGHT, RelativeDirection.UP, RelativeDirection.FRONT);
        // Slices are added in array order, slice 0 first, using the windowed and possibly banked
        // copy for this upgradeLevel. An invalid level of 4 or more throws inside withBank before
        // any slice is added or any predicate is bound. Because withBank has already done its
        // edits, every character the builder sees here is final. That includes the 'w' cells
        // written by windows and the 't'/'z' cells of the bank.
        for (String[] slice : withBank(upgradeLevel)) builder = builder.slice(slice);
        // Map.ofEntries gives no fixed iteration order. That does not matter here, because each
        // character is bound exactly once, either in this loop or in the calls below, never in
        // both. The keys that reach block are A, a to f, h, i, k, m, p and r to w, eighteen in
        // all. Each one requires a single registered block, or becomes a wildcard when its
        // identifier cannot be resolved.
        for (final char key : BLOCKS.keySet()) {
            // The skip list removes j, l, z, y, B, x, o and q, which are bound to their own
            // predicates after this loop, and g, which gets no binding here or below. 'n' appears
            // in the string but is not a key of BLOCKS, so it never reaches this check. Because of
            // this filter, the identifiers listed for 'B', 'x', 'y', 'z', 'j', 'l', 'o' and 'q' in
            // BLOCKS play no part in deciding what those cells accept.
            if ("jlzynBxogq".indexOf(key) >= 0) continue; // these get their own predicate below or are unused

            // Binds the character to the predicate from block(key), which resolves the identifier
            // on every build call. The registry lookup, and any warning for an unresolved
            // identifier, therefore happen here, each time a pattern is built, rather than once
            // when the class loads. A legend character that does not appear in any slice is still
            // resolved and bound here.
            builder = builder.where(key, block(key));
        }
        // 'B' cells sit at columns 48 to 50 in slices 31 to 35, in rows 13 to 15. Each accepts
        // either the mod's fissile reaction-safe casing or a part with any of the listed
        // abilities, so hatches can go in any 'B' position. The limits count across the whole
        // structure: exactly one maintenance part must be present, at most one FISSION_SCRAM part
        // and at most two FISSION_SENSOR parts. The energy, fluid and item import/export hatches
        // have no count limit here.
        final MultiPredicate hatchCasing = Predicates.blocks(PhoenixFissionBlocks.FISSILE_REACTION_SAFE_CASING.get())
                .or(Predicates.abilities(PartAbility.INPUT_ENERGY))
                .or(Predicates.abilities(PartAbility.OUTPUT_ENERGY))
                .or(Predicates.abilities(PartAbility.IMPORT_FLUIDS))
                .or(Predicates.abilities(PartAbility.EXPORT_FLUIDS))
                .or(Predicates.abilities(PartAbility.IMPORT_ITEMS))
                .or(Predicates.abilities(PartAbility.EXPORT_ITEMS))
                .or(Predicates.abilities(PartAbility.MAINTENANCE).setExactLimit(1))
                .or(Predicates.abilities(PhoenixPartAbility.FISSION_SCRAM).setMaxGlobalLimited(1))
                .or(Predicates.abilities(PhoenixPartAbility.FISSION_SENSOR).setMaxGlobalLimited(2));
        // 'n' cells, for example column 8 of row 14 in slice 11, accept only a part with the
        // input-energy or output-energy ability. No plain block is part of this predicate, so the
        // structure forms only when every 'n' position holds one of those parts. No count limit is
        // set, so the number of energy parts equals the number of 'n' cells. Energy parts can
        // additionally appear among the 'B' cells, whose predicate also allows both kinds.
        final MultiPredicate energySlot = Predicates.abilities(PartAbility.INPUT_ENERGY)
                .or(Predicates.abilities(PartAbility.OUTPUT_ENERGY));
        // Every character bound here was kept out of the legend loop, so these are its only
        // bindings. 'j', 'l' and 'z' use the mod's own outer-coil, inner-coil and compute-module
        // predicates. 'z' covers both the slots withBank writes and the column of 'z' cells at
        // column 13, rows 2 to 7 of slice 30, which is present at every level, including 0. 'y'
        // marks the controller of the given definition, and ' ' matches anything, so blanks place
        // no requirement on the world.
        builder = builder.where('B', hatchCasing)
                .where('n', energySlot)
                .where('j', PhoenixFissionPredicates.fusionOuterCoils())
                .where('l', PhoenixFissionPredicates.fusionInnerCoils())
                .where('z', PhoenixFissionPredicates.fusionComputeModules())
                .where('y', Predicates.controller(definition))
                .where(' ', Predicates.any());
        // Decorative lamp and torches: any block is accepted.
        for (final char decor : new char[]{'x', 'o', 'q'}) builder = builder.where(decor, Predicates.any());
        // Builds the finished pattern from the slices and all the bindings collected above. Each
        // call repeats all of that work: cloning and editing the layout, looking up every legend
        // block in the registry, and constructing every predicate. The returned pattern therefore
        // reflects the registry as it stands when build is called, and patterns for different
        // upgrade levels are built independently.
        return builder.build();
    }
}
