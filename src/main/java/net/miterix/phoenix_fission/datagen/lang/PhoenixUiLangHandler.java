package net.miterix.phoenix_fission.datagen.lang;

import com.tterrag.registrate.providers.RegistrateLangProvider;

/**
 * English lang entries for Phoenix UI HUD/page text.
 */
public class PhoenixUiLangHandler {

    /**
     * Every call pairs one key with one value, so the order of the calls does not matter, except
     * that a set of ascension entries together makes one paragraph. The number of %s markers in a
     * value sets how many arguments a caller must supply. For example, "Inst: %s" takes one
     * argument and "Rods: %s  Mods: %s  Coolers: %s" takes three, filled left to right.
     */
    public static void init(RegistrateLangProvider provider) {
        // ── Phoenix misc tooltip/info/HUD keys ───────────────────────────────
        provider.add("phoenix_fission.fission_blanket_block.inst", "Inst: %s");
        // This value starts with a space and a hyphen and has no placeholder, so it reads as a
        // continuation when it is printed straight after other text.
        provider.add("phoenix_fission.fission_blanket_block.none", " - (none)");
        // This key shares its last segment with the blanket entry above, but the block segment
        // differs, so the two keys stay apart. Their values differ as well: this one is a bare
        // "None".
        provider.add("phoenix_fission.fission_cooler_block.none", "None");
        // There is no placeholder here, and the value begins with a space, so text written in
        // front of it needs no trailing space of its own: "1200" followed by this value reads
        // "1200 K threshold". The HUD key fission_reactor_hud.k_threshold takes the number as a %s
        // instead.
        provider.add("phoenix_fission.fission_cooler_block.k_threshold", " K threshold");
        // The trailing space is part of the value, so anything appended after it is already
        // separated from the colon.
        provider.add("phoenix_fission.fission_cooler_block.flat_cooling", "Flat cooling: ");
        provider.add("phoenix_fission.fission_cooler_block.passive_no_coolant_required", "Passive: no coolant required");
        // The speed-up appears as a formula in plain text, not as a placeholder. With 5 rods it
        // reads as (5 + 1) / 2 = 3 times faster. A lone rod gives (1 + 1) / 2 = 1, which means no
        // speed-up.
        provider.add("phoenix_fission.fission_fuel_rod_block.each_rod_burns_rods_1", "Each rod burns (rods + 1) / 2 times faster in a full reactor");
        // This value takes three arguments in order: the lone-rod amount, the discounted amount,
        // and the discount, which gets its percent sign from %%. The arguments (4, 2, 50) give
        // "Per item, lone rod: 4, up to 2 at max moderator discount (50%)".
        provider.add("phoenix_fission.fission_fuel_rod_block.per_item_lone_rod_up", "Per item, lone rod: %s, up to %s at max moderator discount (%s%%)");
        // This value takes one argument, printed before the EU/t unit that is fixed in the value,
        // so (512) reads "Upkeep: 512 EU/t".
        provider.add("phoenix_fission.fusion_coil_block.upkeep_eu_t", "Upkeep: %s EU/t");
        provider.add("phoenix_fission.fusion_coil_block.field_strength", "Field strength: %s");
        provider.add("phoenix_fission.fusion_coil_block.outer_confinement_coil", "Outer confinement coil");
        provider.add("phoenix_fission.fusion_coil_block.plasma_power", "Plasma power: %s");
        provider.add("phoenix_fission.fusion_coil_block.inner_plasma_coil", "Inner plasma coil");
        provider.add("phoenix_fission.fusion_compute_block.compute", "Compute: %s");
        provider.add("phoenix_fission.fusion_compute_block.fusion_compute_module", "Fusion compute module");
        // The single argument fills the tier number only. The text about compute modules is fixed
        // wording.
        provider.add("phoenix_fission.fusion_reactor_machine.needs_fusion_tier_more_compute", "Needs fusion tier %s (more compute modules)");
        // The two leading spaces are part of the value, so wherever it is printed it sits
        // indented.
        provider.add("phoenix_fission.fission_component_manager.none", "  None");
        provider.add("phoenix_fission.nuke_block.handle_with_caution", "Handle with caution!");
        provider.add("phoenix_fission.nuke_block.large_scale_nuclear_explosive", "Large scale nuclear explosive.");
        // This value takes two arguments, chance first and instability second, joined by the fixed
        // words " chance, " and " instability".
        provider.add("phoenix_fission.fission_blanket_emi_recipe.chance_instability", "%s chance, %s instability");
        // The value opens with two spaces and puts two spaces between its fields. The labels w=
        // and inst= are printed as written, each followed directly by its argument with no space.
        provider.add("phoenix_fission.fission_machine_provider.w_inst", "  w=%s  inst=%s");
        provider.add("phoenix_fission.fission_machine_provider.max_cool_cap_hu_t", "Max Cool @ Cap: %s HU/t");
        // This value takes three counts in the order rods, moderators, coolers, with two spaces
        // separating the groups, so (6, 4, 8) reads "Rods: 6  Mods: 4  Coolers: 8".
        provider.add("phoenix_fission.fission_machine_provider.rods_mods_coolers", "Rods: %s  Mods: %s  Coolers: %s");
        // This value takes one argument, so (4) reads "Parallels: 4".
        provider.add("phoenix_fission.fission_machine_provider.parallels", "Parallels: %s");

        // ── AdvancedFissionScramHatchPart ─────────────────────────────────────
        provider.add("phoenix_fission.ui.advanced_fission_scram_hatch", "\u00A76Advanced Fission SCRAM Hatch");
        provider.add("phoenix_fission.ui.min_signal_strength_1_15", "\u00A7fMin Signal Strength \u00A77(1-15):");
        // This entry follows the same white-label, gray-range pattern as the signal strength line.
        // Again, 1-100 is only text.
        provider.add("phoenix_fission.ui.sustain_ticks_1_100", "\u00A7fSustain Ticks \u00A77(1-100):");
        provider.add("phoenix_fission.ui.scram_halted", "\u00A7c[SCRAM] Reactor HALTED");
        provider.add("phoenix_fission.ui.scram_standby", "\u00A7a[OK] Standby - Reactor Permitted");
        provider.add("phoenix_fission.ui.scram_arming", "\u00A7eArming: %s / %s ticks");
        provider.add("phoenix_fission.ui.scram_triggered", "\u00A7cArmed and triggered.");
        provider.add("phoenix_fission.ui.scram_waiting", "\u00A77Waiting for signal...");

        // ── FissionScramHatchPart ─────────────────────────────────────────────
        provider.add("phoenix_fission.ui.fission_scram_hatch", "\u00A7cFission SCRAM Hatch");
        // This is a yellow heading. The three gray entries after it make one sentence split over
        // lines, "Any redstone signal on any face halts the reactor immediately.", followed by
        // "Removing the signal resumes it.". Each line is its own key.
        provider.add("phoenix_fission.ui.how_it_works", "\u00A7eHow it works:");
        provider.add("phoenix_fission.ui.any_redstone_signal_on_any", "\u00A77Any redstone signal on any face");
        provider.add("phoenix_fission.ui.halts_the_reactor_immediately", "\u00A77halts the reactor immediately.");
        provider.add("phoenix_fission.ui.removing_the_signal_resumes_it", "\u00A77Removing the signal resumes it.");
        // These three hint entries have no colour code, unlike the lines above them. Together they
        // read "Hint: not every redstone source behaves the way you expect. Think carefully about
        // signal timing."
        provider.add("phoenix_fission.ui.hint_not_every_redstone_source", "Hint: not every redstone source");
        provider.add("phoenix_fission.ui.behaves_the_way_you_expect", "behaves the way you expect.");
        provider.add("phoenix_fission.ui.think_carefully_about_signal_timing", "Think carefully about signal timing.");

        // ── FissionStabilitySensorPart ────────────────────────────────────────
        provider.add("phoenix_fission.ui.advanced_fission_stability_sensor", "\u00A7bAdvanced Fission Stability Sensor");
        provider.add("phoenix_fission.ui.min_heat_percent", "\u00A7fMin Heat Percent:");
        provider.add("phoenix_fission.ui.max_heat_percent", "\u00A7fMax Heat Percent:");
        // The range 1-15 is drawn in gray after the white label and constrains nothing in this
        // string.
        provider.add("phoenix_fission.ui.emit_strength_1_15", "\u00A7fEmit Strength \u00A77(1-15):");
        provider.add("phoenix_fission.ui.invert_output", "\u00A7fInvert output:");
        provider.add("phoenix_fission.ui.emits_fixed_strength_on_all", "Emits fixed strength on all block faces.");
        provider.add("phoenix_fission.ui.invert_signal_output", "Invert Signal Output");
        // This value takes three arguments. The first is the heat, which gets a literal percent
        // sign from %%. The last two print directly next to each other after "Signal: " with no
        // space between them.
        provider.add("phoenix_fission.ui.sensor_heat_signal", "\u00A77Heat: \u00A7f%s%%  \u00A77Signal: %s%s");
        provider.add("phoenix_fission.ui.sensor_heat_na", "\u00A77Heat: \u00A78N/A  \u00A77Signal: \u00A780");

        provider.add("phoenix_fission.ui.fission_stability_sensor", "\u00A76Fission Stability Sensor");
        // This value has no strength wording, unlike the advanced sensor's "Emits fixed strength
        // on all block faces.".
        provider.add("phoenix_fission.ui.emits_signal_on_all_block", "Emits signal on all block faces.");

        // ── Ascension reactor ────────────────────────────────────────────
        provider.add("phoenix_fission.ascension_reactor_machines.the_core_s_output_the",
            "§7the core's output. The core and the ring both need to be built well.");
        provider.add("phoenix_fission.ascension_reactor_machines.let_the_field_fail_and",
            "§7Let the field fail and the whole climb is lost. Ascended, the ring adds to");
        // This line follows "...the plasma feeds back." from the entry below and is followed by
        // "Let the field fail...".
        provider.add("phoenix_fission.ascension_reactor_machines.hold_all_three_in_their",
            "§7Hold all three in their bands to climb: ignition, coupling, sustain, ascend.");
        // This line completes "The rods set how long the core burns;" from the entry below it.
        provider.add("phoenix_fission.ascension_reactor_machines.the_coils_and_the_gas",
            "§7the coils and the gas injection set the plasma; the plasma feeds back.");
        // The phrase "pushed about by" at the end of the entry below is completed by this line's
        // "disturbances you can see coming.".
        provider.add("phoenix_fission.ascension_reactor_machines.disturbances_you_can_see_coming",
            "§7disturbances you can see coming. The rods set how long the core burns;");
        // This sentence runs on into the entry above, ending at "disturbances you can see
        // coming.".
        provider.add("phoenix_fission.ascension_reactor_machines.flux_heat_and_plasma_are",
            "§7Flux, heat and plasma are read from it, and each is pushed about by");
        // This line finishes the sentence "The core is a full fission core: ...blankets," begun in
        // the entry below.
        provider.add("phoenix_fission.ascension_reactor_machines.with_the_usual_heat_model",
            "§7with the usual heat model, coolant, fuel recipes, SCRAM hatches and sensors.");
        // This is the second line of the paragraph. It ends with a comma, and the entry above
        // continues it with "with the usual heat model...".
        provider.add("phoenix_fission.ascension_reactor_machines.the_core_is_a_full",
            "§7The core is a full fission core: fuel rods, coolers, moderators and blankets,");
        // This is the paragraph's opening line and the only one in aqua (§b). Every other line in
        // the block is gray (§7).
        provider.add("phoenix_fission.ascension_reactor_machines.the_real_fission_reactor_inside",
            "§bThe real fission reactor, inside a fusion ring, and neither will sit still.");
        provider.add("phoenix_fission.ui.ascension_graphs_page.ascension_graphs", "ASCENSION GRAPHS");
        provider.add("phoenix_fission.ui.ascension_graphs_page.flux", "FLUX");
        provider.add("phoenix_fission.ui.ascension_graphs_page.heat", "HEAT");
        provider.add("phoenix_fission.ui.ascension_graphs_page.plasma", "PLASMA");
        provider.add("phoenix_fission.ui.ascension_graphs_page.field_stability", "FIELD STABILITY");
        // This placeholder text is lower case, unlike the upper-case graph titles around it.
        provider.add("phoenix_fission.ui.ascension_graphs_page.collecting", "collecting...");
        provider.add("phoenix_fission.ui.ascension_hud.ascension_reactor", "ASCENSION REACTOR");
        provider.add("phoenix_fission.ui.ascension_hud.structure_not_complete", "Structure not complete");
        provider.add("phoenix_fission.ui.ascension_hud.scram", "SCRAM");
        provider.add("phoenix_fission.ui.ascension_hud.offline", "OFFLINE");
        // The placeholder is followed by a literal s, so (12) reads "SCRAMMED 12s".
        provider.add("phoenix_fission.ui.ascension_hud.scrammed_s", "SCRAMMED %ss");
        provider.add("phoenix_fission.ui.ascension_hud.standby", "STANDBY");
        provider.add("phoenix_fission.ui.ascension_hud.ascended", "ASCENDED");
        provider.add("phoenix_fission.ui.ascension_hud.scrammed_the_core_is_held", "SCRAMMED. The core is held while it cools off.");
        // This value takes one argument, followed by a literal s, so (30) reads "!! MELTDOWN IN
        // 30s. Cool the core or SCRAM.".
        provider.add("phoenix_fission.ui.ascension_hud.meltdown_in_s_cool_the", "!! MELTDOWN IN %ss. Cool the core or SCRAM.");
        provider.add("phoenix_fission.ui.ascension_hud.scram_hatch_signal_clear_it", "SCRAM hatch signal. Clear it to resume.");
        // This value takes two arguments, a name and a count of seconds: (X, 5) reads "!! X for
        // 5s".
        provider.add("phoenix_fission.ui.ascension_hud.for_s", "!! %s for %ss");
        // The argument order is the same as the entry above, name first and seconds second: (X, 5)
        // reads "Warning: X in 5s".
        provider.add("phoenix_fission.ui.ascension_hud.warning_in_s", "Warning: %s in %ss");
        provider.add("phoenix_fission.ui.ascension_hud.no_coolant_reaching_the_coolers", "No coolant reaching the coolers. The core will heat.");
        provider.add("phoenix_fission.ui.ascension_hud.waiting_for_fuel_and_active", "Waiting for fuel and active rods in the core.");
        provider.add("phoenix_fission.ui.ascension_hud.no_injection_gas_in_the", "No injection gas in the hatches. The plasma is thin.");
        provider.add("phoenix_fission.ui.ascension_hud.not_enough_power_for_the", "Not enough power for the coils.");
        provider.add("phoenix_fission.ui.ascension_hud.ascended_the_ring_adds_to", "ASCENDED: the ring adds to the core's output. Keep it steady.");
        provider.add("phoenix_fission.ui.ascension_hud.hold_all_gauges_in_their", "Hold all gauges in their bands.");
        // There are no spaces around the slash, so (3, 4) reads "cooling 3/4".
        provider.add("phoenix_fission.ui.ascension_hud.cooling", "cooling %s/%s");
        provider.add("phoenix_fission.ui.ascension_hud.no_coolant", "NO COOLANT");
        // The two placeholders are separated by two spaces, so (4, 16) reads "x4 rods  ring 16
        // coils".
        provider.add("phoenix_fission.ui.ascension_hud.x_rods_ring_coils", "x%s rods  ring %s coils");
        // The second count is followed directly by x, so (2, 3) reads "runs lost 2  ascended 3x".
        provider.add("phoenix_fission.ui.ascension_hud.runs_lost_ascended_x", "runs lost %s  ascended %sx");

        // ── FissionGraphsPage ─────────────────────────────────────────────────
        provider.add("phoenix_fission.ui.fission_graphs_page.fission_graphs", "FISSION GRAPHS");
        // The three entries here are status lines, each a complete sentence with no argument.
        provider.add("phoenix_fission.ui.fission_graphs_page.reactor_not_formed", "Reactor not formed.");
        provider.add("phoenix_fission.ui.fission_graphs_page.no_liner_installed", "No liner installed.");
        provider.add("phoenix_fission.ui.fission_graphs_page.no_fuel_rods_installed", "No fuel rods installed.");
        // These lower-case legend words need no argument. The matching numbers come from
        // elsewhere.
        provider.add("phoenix_fission.ui.fission_graphs_page.production", "production");
        provider.add("phoenix_fission.ui.fission_graphs_page.cooling", "cooling");
        provider.add("phoenix_fission.ui.fission_graphs_page.warming", "warming");
        provider.add("phoenix_fission.ui.fission_graphs_page.no_stable_temperature", "!! NO STABLE TEMPERATURE");
        // This value pairs with the "!! NO STABLE TEMPERATURE" heading before it as a second line.
        provider.add("phoenix_fission.ui.fission_graphs_page.reactor_will_always_trend_to", "Reactor will always trend to meltdown.");
        // The 0 K is written into the value rather than passed in, and the two leading spaces
        // indent it.
        provider.add("phoenix_fission.ui.fission_graphs_page.stable_at_minimum_heat_0", "  Stable at minimum heat (0 K)");
        provider.add("phoenix_fission.ui.fission_graphs_page.100_margin", "100% margin");
        provider.add("phoenix_fission.ui.fission_graphs_page.stable_above_meltdown_threshold", "  STABLE ABOVE MELTDOWN THRESHOLD");
        // This value takes one argument after two indenting spaces, as do "Stable temperature: %s"
        // and "Meltdown: %s" below.
        provider.add("phoenix_fission.ui.fission_graphs_page.equilibrium", "  Equilibrium: %s");
        provider.add("phoenix_fission.ui.fission_graphs_page.reactor_melts_before_stabilising", "  Reactor melts before stabilising.");
        provider.add("phoenix_fission.ui.fission_graphs_page.stable_temperature", "  Stable temperature: %s");
        // The two spaces after the colon belong to the value, so the argument starts two columns
        // after "Threshold:".
        provider.add("phoenix_fission.ui.fission_graphs_page.threshold", "  Threshold:  %s");
        provider.add("phoenix_fission.ui.fission_graphs_page.meltdown", "  Meltdown: %s");
        // The 1.0 is fixed text describing the assumption. No argument fills it.
        provider.add("phoenix_fission.ui.fission_graphs_page.assumes_reactivity_1_0_coolant", "Assumes: reactivity=1.0, coolant present");
        // The _2 suffix keeps this lower-case label apart from the indented, argument-taking
        // "Threshold:  %s" key above. The meltdown_2 entry below follows the same rule.
        provider.add("phoenix_fission.ui.fission_graphs_page.threshold_2", "threshold");
        provider.add("phoenix_fission.ui.fission_graphs_page.meltdown_2", "meltdown");

        // ── FissionMathPage ───────────────────────────────────────────────────
        provider.add("phoenix_fission.ui.fission_math_page.fission_math", "FISSION MATH");
        provider.add("phoenix_fission.ui.fission_math_page.meltdown_threshold", "Meltdown Threshold");
        provider.add("phoenix_fission.ui.fission_math_page.passive_conductivity", "Passive Conductivity");
        provider.add("phoenix_fission.ui.fission_math_page.current", "Current");
        // This value takes one argument followed by fixed words: (80%) reads "80% of threshold".
        provider.add("phoenix_fission.ui.fission_math_page.of_threshold", "%s of threshold");
        // Lower-case single words such as base, min and severity take no argument. Their numbers
        // must come from the page that draws them.
        provider.add("phoenix_fission.ui.fission_math_page.base", "base");
        provider.add("phoenix_fission.ui.fission_math_page.min", "min");
        provider.add("phoenix_fission.ui.fission_math_page.severity", "severity");

        // ── Fission reactor full-block HUD ────────────────────────────────────
        provider.add("phoenix_fission.ui.fission_reactor_hud.net_heat_coolant", "NET HEAT / COOLANT");
        // This is shown in place of a chart while there is nothing yet to draw, going by its
        // wording.
        provider.add("phoenix_fission.ui.fission_reactor_hud.collecting_data", "Collecting data...");
        provider.add("phoenix_fission.ui.fission_reactor_hud.per_tick", "PER TICK");
        provider.add("phoenix_fission.ui.fission_reactor_hud.over_cooled_90_coolant_refund", "  OVER-COOLED  (90% coolant refund, no EU)");
        provider.add("phoenix_fission.ui.fission_reactor_hud.components", "COMPONENTS");
        // Both this line and "  Nominal" start with two spaces, so they indent under a heading
        // such as COMPONENTS.
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_blanket_installed", "  No blanket installed");
        provider.add("phoenix_fission.ui.fission_reactor_hud.nominal", "  Nominal");
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_moderators_installed", "No moderators installed.");
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_cooler_blocks_installed", "No cooler blocks installed.");
        provider.add("phoenix_fission.ui.fission_reactor_hud.coolers_reduce_reactor_temperature", "Coolers reduce reactor temperature.");
        // This is an unindented sentence with no argument, in contrast to the indented list lines
        // around it.
        provider.add("phoenix_fission.ui.fission_reactor_hud.always_active_no_coolant_needed", "Always active - no coolant needed");
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_blanket_blocks_detected", "No blanket blocks detected.");
        // This entry and the next make one sentence split over two keys: "Place blanket blocks
        // inside the reactor casing to begin breeding materials.".
        provider.add("phoenix_fission.ui.fission_reactor_hud.place_blanket_blocks_inside_the", "Place blanket blocks inside the reactor");
        provider.add("phoenix_fission.ui.fission_reactor_hud.casing_to_begin_breeding_materials", "casing to begin breeding materials.");
        // This value takes one argument after two indenting spaces. "  Outputs:" below is a header
        // with no placeholder, and "  No outputs configured" is the text for the empty case.
        provider.add("phoenix_fission.ui.fission_reactor_hud.input", "  Input: %s");
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_outputs_configured", "  No outputs configured");
        provider.add("phoenix_fission.ui.fission_reactor_hud.outputs", "  Outputs:");
        provider.add("phoenix_fission.ui.fission_reactor_hud.heat_net", "heat (net)");
        // Units are given in parentheses inside the label, so no argument is needed.
        provider.add("phoenix_fission.ui.fission_reactor_hud.cool_hu_t", "cool (HU/t)");
        provider.add("phoenix_fission.ui.fission_reactor_hud.countdown", "COUNTDOWN");
        provider.add("phoenix_fission.ui.fission_reactor_hud.net_rate", "Net rate");
        provider.add("phoenix_fission.ui.fission_reactor_hud.coolant", "Coolant");
        // There are three separate title keys with different wording, each taking no argument.
        provider.add("phoenix_fission.ui.fission_reactor_hud.breeder_fission_reactor", "BREEDER FISSION REACTOR");
        provider.add("phoenix_fission.ui.fission_reactor_hud.fission_reactor", "FISSION REACTOR");
        provider.add("phoenix_fission.ui.fission_reactor_hud.breeder_reactor", "BREEDER REACTOR");
        provider.add("phoenix_fission.ui.fission_reactor_hud.running", "RUNNING");
        // The tilde version here and "(stable)" under stable_2 are different keys with different
        // text.
        provider.add("phoenix_fission.ui.fission_reactor_hud.stable", "~ stable");
        provider.add("phoenix_fission.ui.fission_reactor_hud.details", "details >");
        // This value takes the same single argument as the longer "x%s parallels" below: (4) reads
        // "x4 par" here and "x4 parallels" there.
        provider.add("phoenix_fission.ui.fission_reactor_hud.x_par", "x%s par");
        provider.add("phoenix_fission.ui.fission_reactor_hud.coolant_ok", "  Coolant OK");
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_coolant", "  NO COOLANT");
        provider.add("phoenix_fission.ui.fission_reactor_hud.x_parallels", "x%s parallels");
        provider.add("phoenix_fission.ui.fission_reactor_hud.stab", "STAB");
        provider.add("phoenix_fission.ui.fission_reactor_hud.sens", "SENS");
        provider.add("phoenix_fission.ui.fission_reactor_hud.meltdown", "MELTDOWN");
        // There are two spaces before the placeholder and a literal s after it, so (20) reads
        // "MELTDOWN  20s".
        provider.add("phoenix_fission.ui.fission_reactor_hud.meltdown_s", "MELTDOWN  %ss");
        provider.add("phoenix_fission.ui.fission_reactor_hud.paused_scram", "PAUSED - SCRAM");
        // This value takes one argument, so (250) reads "250 HU/rod".
        provider.add("phoenix_fission.ui.fission_reactor_hud.hu_rod", "%s HU/rod");
        provider.add("phoenix_fission.ui.fission_reactor_hud.x_per_cycle", "x%s per cycle");
        // This value takes one argument, so (8) reads "burns 1 per 8". "burns nothing" below is
        // the alternative with no argument.
        provider.add("phoenix_fission.ui.fission_reactor_hud.burns_1_per", "burns 1 per %s");
        provider.add("phoenix_fission.ui.fission_reactor_hud.burns_nothing", "burns nothing");
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_discount", "no discount");
        // The plus sign is part of the value, so (2) reads "+2 parallel". "no par bonus" below is
        // the text used when there is none.
        provider.add("phoenix_fission.ui.fission_reactor_hud.parallel", "+%s parallel");
        provider.add("phoenix_fission.ui.fission_reactor_hud.no_par_bonus", "no par bonus");
        // There are two spaces before the multiplier, so (3) reads "PASSIVE  x3".
        provider.add("phoenix_fission.ui.fission_reactor_hud.passive_x", "PASSIVE  x%s");
        provider.add("phoenix_fission.ui.fission_reactor_hud.k_threshold", "%s K threshold");
        provider.add("phoenix_fission.ui.fission_reactor_hud.active_now", "Active now");
        // The < is a literal character in the text. This is not a format marker.
        provider.add("phoenix_fission.ui.fission_reactor_hud.idle_heat_threshold", "Idle (heat < threshold)");
        provider.add("phoenix_fission.ui.fission_reactor_hud.x_tick", "x%s/tick");
        // This entry and the next share the "  Req. fuel: " prefix. This one spells out None, and
        // the next one takes the fuel as its single argument.
        provider.add("phoenix_fission.ui.fission_reactor_hud.req_fuel_none", "  Req. fuel: None");
        provider.add("phoenix_fission.ui.fission_reactor_hud.req_fuel", "  Req. fuel: %s");
        // The brackets and < belong to the displayed label.
        provider.add("phoenix_fission.ui.fission_reactor_hud.back", "[< BACK]");
        provider.add("phoenix_fission.ui.fission_reactor_hud.unknown", "Unknown");
        // The four parenthesised words that start here (stable), (low), (moderate) and (high) take
        // no argument and are separate keys.
        provider.add("phoenix_fission.ui.fission_reactor_hud.stable_2", "(stable)");
        provider.add("phoenix_fission.ui.fission_reactor_hud.low", "(low)");
        provider.add("phoenix_fission.ui.fission_reactor_hud.moderate", "(moderate)");
        provider.add("phoenix_fission.ui.fission_reactor_hud.high", "(high)");
        // The spaced hyphen between two double spaces is part of the fixed text.
        provider.add("phoenix_fission.ui.fission_reactor_hud.meltdown_scram_engaged", "MELTDOWN  -  SCRAM ENGAGED");
        provider.add("phoenix_fission.ui.fission_reactor_hud.meltdown_imminent", "!! MELTDOWN IMMINENT !!");
        provider.add("phoenix_fission.ui.fission_reactor_hud.core_heat", "CORE HEAT");
        provider.add("phoenix_fission.ui.fission_reactor_hud.absent", "ABSENT");
        // Each of the four sentences starting here is its own key with no argument.
        provider.add("phoenix_fission.ui.fission_reactor_hud.scram_has_paused_the_countdown", "SCRAM has paused the countdown.");
        provider.add("phoenix_fission.ui.fission_reactor_hud.cool_the_core_below_critical", "Cool the core below critical threshold.");
        provider.add("phoenix_fission.ui.fission_reactor_hud.engage_scram_to_pause_the", "Engage SCRAM to pause the countdown.");
        provider.add("phoenix_fission.ui.fission_reactor_hud.structural_failure_imminent", "Structural failure imminent.");

        // ── Fusion graphs/math and HUD ────────────────────────────────────────
        provider.add("phoenix_fission.ui.fusion_graphs_page.fusion_graphs", "FUSION GRAPHS");
        // The graph titles are all upper case and take no arguments.
        provider.add("phoenix_fission.ui.fusion_graphs_page.output_eu_t", "OUTPUT EU/t");
        provider.add("phoenix_fission.ui.fusion_graphs_page.field_integrity", "FIELD INTEGRITY");
        provider.add("phoenix_fission.ui.fusion_graphs_page.pressure", "PRESSURE");
        provider.add("phoenix_fission.ui.fusion_hud.tokamak_fusion_reactor", "TOKAMAK FUSION REACTOR");
        provider.add("phoenix_fission.ui.fusion_hud.confinement", "CONFINEMENT");
        provider.add("phoenix_fission.ui.fusion_hud.contamination", "CONTAMINATION");
        provider.add("phoenix_fission.ui.fusion_hud.throttle", "THROTTLE %");
        provider.add("phoenix_fission.ui.fusion_hud.pressure", "PRESSURE %");
        provider.add("phoenix_fission.ui.fusion_hud.quenched", "QUENCHED");
        provider.add("phoenix_fission.ui.fusion_hud.burning", "BURNING");
        // The double hyphen -- serves as a dash here, as it does in the other fusion HUD lines.
        provider.add("phoenix_fission.ui.fusion_hud.scrammed_clear_the_scram_hatch", "SCRAMMED -- clear the SCRAM hatch signal to resume");
        // A literal s follows the placeholder, so (15) reads "!! QUENCHED -- restarting in 15s".
        provider.add("phoenix_fission.ui.fusion_hud.quenched_restarting_in_s", "!! QUENCHED -- restarting in %ss");
        provider.add("phoenix_fission.ui.fusion_hud.field_unpowered_supply_energy_to", "!! FIELD UNPOWERED -- supply energy to the coils");
        provider.add("phoenix_fission.ui.fusion_hud.no_fuel_deuterium_and_tritium", "No fuel -- deuterium and tritium needed");
        provider.add("phoenix_fission.ui.fusion_hud.no_pressure_gas_the_chamber", "!! No pressure gas -- the chamber is losing pressure");
        provider.add("phoenix_fission.ui.fusion_hud.coils_overheating_supply_coolant", "!! Coils overheating -- supply coolant");
        provider.add("phoenix_fission.ui.fusion_hud.waste_backing_up_empty_the", "!! Waste backing up -- empty the output hatch");
        provider.add("phoenix_fission.ui.fusion_hud.field_too_weak_lower_the", "!! Field too weak -- lower the throttle or add coils");
        // This is the only line in this group with neither an "!!" prefix nor the SCRAMMED or
        // QUENCHED wording.
        provider.add("phoenix_fission.ui.fusion_hud.plasma_stable", "Plasma stable");
        provider.add("phoenix_fission.ui.fusion_math_page.fusion_math", "FUSION MATH");

        // ── Molten salt reactor HUD ───────────────────────────────────────────
        provider.add("phoenix_fission.ui.msr_hud.molten_salt_reactor", "MOLTEN SALT REACTOR");
        provider.add("phoenix_fission.ui.msr_hud.salt_core", "SALT CORE");
        provider.add("phoenix_fission.ui.msr_hud.xenon_poison", "XENON POISON");
        provider.add("phoenix_fission.ui.msr_hud.salt_loop", "SALT LOOP");
        provider.add("phoenix_fission.ui.msr_hud.fuel_salt", "Fuel salt");
        provider.add("phoenix_fission.ui.msr_hud.chemistry", "CHEMISTRY");
        // The two leading spaces indent this line and the "  SCRAM ENGAGED" line that follows.
        provider.add("phoenix_fission.ui.msr_hud.no_catalyst", "  No catalyst");
        provider.add("phoenix_fission.ui.msr_hud.scram_engaged", "  SCRAM ENGAGED");
        provider.add("phoenix_fission.ui.msr_hud.critical", "CRITICAL");
        provider.add("phoenix_fission.ui.msr_hud.no_liner", "No liner");
        // The lower-case "offline" is a different key from the ascension HUD's upper-case OFFLINE.
        provider.add("phoenix_fission.ui.msr_hud.offline", "offline");

        // ── RTG graph and HUD ─────────────────────────────────────────────────
        provider.add("phoenix_fission.ui.rtg_graphs_page.rtg_graphs", "RTG GRAPHS");
        provider.add("phoenix_fission.ui.rtg_graphs_page.average_cell_life", "AVERAGE CELL LIFE");
        provider.add("phoenix_fission.ui.rtg_hud.rtg_array", "RTG ARRAY");
        // This value takes two arguments: a count, and text glued straight onto "cell". The
        // arguments (3, "s") read "3 cells active".
        provider.add("phoenix_fission.ui.rtg_hud.cell_active", "%s cell%s active");
        provider.add("phoenix_fission.ui.rtg_hud.cells", "CELLS");
        // This instruction has no argument. "NO CELLS" below is the short upper-case status for
        // the same situation.
        provider.add("phoenix_fission.ui.rtg_hud.load_rtg_cells_into_an", "Load RTG cells into an input bus");
        provider.add("phoenix_fission.ui.rtg_hud.online", "ONLINE");
        provider.add("phoenix_fission.ui.rtg_hud.no_cells", "NO CELLS");

        // ── TEG HUD and math ──────────────────────────────────────────────────
        provider.add("phoenix_fission.ui.teg_hud.danger", "danger");
        provider.add("phoenix_fission.ui.teg_hud.exchange_stats", "EXCHANGE STATS");
        // This line starts with two spaces, as do the two coolant-mode lines after it.
        provider.add("phoenix_fission.ui.teg_hud.idle_awaiting_recipe", "  Idle - awaiting recipe");
        provider.add("phoenix_fission.ui.teg_hud.cryo_boost_active_helium_cooling", "  CRYO-BOOST ACTIVE - helium cooling");
        provider.add("phoenix_fission.ui.teg_hud.standard_loop_configured_coolant", "  Standard loop - configured coolant");
        provider.add("phoenix_fission.ui.teg_hud.burnt_out", "BURNT OUT");
        provider.add("phoenix_fission.ui.teg_hud.cryo_boost", "CRYO-BOOST");
        provider.add("phoenix_fission.ui.teg_hud.active", "ACTIVE");
        // This value has no argument. "%ss remaining" below takes the seconds, so (40) reads "40s
        // remaining".
        provider.add("phoenix_fission.ui.teg_hud.core_heat_burnt_out", "CORE HEAT - BURNT OUT");
        provider.add("phoenix_fission.ui.teg_hud.cooldown", "COOLDOWN");
        provider.add("phoenix_fission.ui.teg_hud.s_remaining", "%ss remaining");
        // This value takes two arguments, helium first and coolant second, around a plus sign with
        // two spaces on each side: (5, 20) reads "5 mB/s helium  +  20 mB/s coolant".
        provider.add("phoenix_fission.ui.teg_hud.mb_s_helium_mb_s", "%s mB/s helium  +  %s mB/s coolant");
        provider.add("phoenix_fission.ui.teg_hud.mb_s_coolant", "%s mB/s coolant");
        // This has the same words as the math page's "no dynamo hatches" key, differing only in
        // capitals and in key.
        provider.add("phoenix_fission.ui.teg_hud.no_dynamo_hatches", "No dynamo hatches");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.columns_len", "Columns (len)");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.linear_multiplier", "Linear multiplier");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.live_eut_multiplier", "Live EUt multiplier");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.helium", "Helium");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.detected_tier", "Detected tier");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.max_hatch_output", "Max hatch output");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.no_dynamo_hatches", "no dynamo hatches");
        // The _2 suffix separates this lower-case helium from the capitalised "Helium" label
        // above.
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.helium_2", "helium");
        provider.add("phoenix_fission.ui.thermoelectric_generator_math_page.none", "none");

        // ── Jade: fusion reactor ──────────────────────────────────────────────
        // The HUD also shows "fusion_scrammed" as its badge, so it stays one short upper-case word.
        provider.add("jade.phoenix_fission.fusion_scrammed", "SCRAMMED");
        // This value takes the same single argument as the HUD's quenched line, but without the
        // "!!" prefix and in mixed case: (15) reads "Quenched -- restarting in 15s".
        provider.add("jade.phoenix_fission.fusion_quenched", "Quenched -- restarting in %ss");
        provider.add("jade.phoenix_fission.fusion_output", "Output: %s EU/t");
        provider.add("jade.phoenix_fission.fusion_standby", "Standby");
        // Two placeholders: field integrity in percent, then the field ratio. "%%" prints the
        // percent sign, so (88, "1.30") gives "Field: 88%  ratio 1.30x".
        provider.add("jade.phoenix_fission.fusion_field", "Field: %s%%  ratio %sx");
        // This value takes one argument, and %% prints the percent sign, so (75) reads "Throttle:
        // 75%".
        provider.add("jade.phoenix_fission.fusion_throttle", "Throttle: %s%%");
        provider.add("jade.phoenix_fission.fusion_no_coolant", "Coils overheating -- no coolant");
        // This follows the same pattern as the throttle line: (12) reads "Contamination: 12%".
        provider.add("jade.phoenix_fission.fusion_contamination", "Contamination: %s%%");
        // Three placeholders: rack layers, compute, then recipe tier.
        provider.add("jade.phoenix_fission.fusion_compute", "Rack %s  Compute: %s  Tier %s");
        // The second placeholder arrives already joined as "running/total", for example "3/8".
        provider.add("jade.phoenix_fission.fusion_lanes", "Parallels: x%s  Threads: %s  OC: x%s");
        // This value takes two percentages, current then wanted, each followed by %%: (70, 80)
        // reads "Pressure: 70% (wanted 80%)".
        provider.add("jade.phoenix_fission.fusion_pressure", "Pressure: %s%% (wanted %s%%)");
        provider.add("jade.phoenix_fission.fusion_no_gas", "No pressure gas");
        provider.add("jade.phoenix_fission.fusion_irradiated", "Irradiated");

        // ── Jade: RTG array ───────────────────────────────────────────────────
        provider.add("jade.phoenix_fission.rtg_no_cells", "No RTG cells loaded");
        provider.add("jade.phoenix_fission.rtg_output", "Output: %s EU/t");
        // This value takes one argument, the count, so (4) reads "Active cells: 4".
        provider.add("jade.phoenix_fission.rtg_cells", "Active cells: %s");
        // The argument is already formatted, for example "1h 30m".
        provider.add("jade.phoenix_fission.rtg_shortest", "Shortest cell life: %s");

        // ── RTG cell item tooltip ─────────────────────────────────────────────
        provider.add("tooltip.phoenix_fission.rtg_cell.output", "Output: %s EU/t");
        // Remaining life, then the full lifespan, both already formatted, for example
        // "Remaining: 1h 30m / 6h 00m".
        provider.add("tooltip.phoenix_fission.rtg_cell.remaining", "Remaining: %s / %s");
    }
}
