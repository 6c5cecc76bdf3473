/*
 * Maps an int id to an icon kind used by the velderio screens. Each constant stores the id it was
 * declared with, and getType scans the constants in declaration order to find the first one whose
 * stored id matches, falling back to a fixed sports icon when none does. The constants are grouped
 * by icon family: general interface glyphs, screen and media controls, sports in two parts,
 * playback and lock states, match feed events, and two standalone entries.
 */
package com.renbevia.velderioModule.controllers.containers;

/**
 * Icon kinds for the velderio screens, each paired with an int id that getType looks up. Every
 * constant here passes 0, so ids do not tell constants apart.
 */
public enum IconsTypeEnum {

    /**
     * Declaration order matters here. values() returns the constants in this order, and getType
     * returns the first match, so this constant is the one getType(0) yields. Inserting a new
     * constant above it changes that result, and so does reordering this list. Inserting anywhere
     * also shifts the ordinal of every constant declared after it.
     */
    icon_iconset_zoom_in_video(0),
    icon_iconset_single_bet(0),
    icon_iconset_sound_muted(0),
    icon_iconset_superbet(0),
    icon_iconset_swap(0),
    icon_iconset_triang_bott(0),
    icon_iconset_triang_top(0),
    icon_iconset_user(0),
    icon_iconset_user_circle(0),
    icon_iconset_user_str(0),
    icon_iconset_video(0),
    icon_iconset_wallet(0),
    icon_iconset_warning(0),
    icon_iconset_warning_str(0),
    icon_iconset_sign_out(0),
    icon_iconset_sign_in(0),
    icon_iconset_settings(0),
    icon_iconset_search(0),
    icon_iconset_round_back(0),
    icon_iconset_prev_page(0),
    icon_iconset_pool(0),
    icon_iconset_plus_circle_str(0),
    icon_iconset_plus_circle(0),
    icon_iconset_plus_bg(0),
    icon_iconset_plus(0),
    icon_iconset_opened_page(0),
    icon_iconset_minus_bg(0),
    icon_iconset_minus_circ_str(0),
    icon_iconset_minus_cyrcle(0),
    icon_iconset_more(0),
    icon_iconset_multiple(0),
    icon_iconset_my_bets(0),
    icon_iconset_my_bets_1(0),
    icon_iconset_next_page(0),
    icon_iconset_no_sound(0),
    icon_iconset_no_video(0),
    icon_iconset_ok(0),
    icon_iconset_ok_round(0),
    icon_iconset_open_page(0),
    icon_iconset_minus(0),
    icon_iconset_message(0),
    icon_iconset_menu(0),
    icon_iconset_like(0),
    icon_iconset_less_sound(0),
    icon_iconset_info_cilce(0),
    icon_iconset_info_bg(0),
    icon_iconset_history(0),
    icon_iconset_good(0),
    icon_iconset_games_str(0),
    icon_iconset_games_2(0),
    icon_iconset_games(0),
    icon_iconset_full_sound(0),
    icon_iconset_circle(0),
    icon_iconset_close(0),
    icon_iconset_close_round(0),
    icon_iconset_code(0),
    icon_iconset_contacts(0),
    icon_iconset_date(0),
    icon_iconset_delete(0),
    icon_iconset_deposit(0),
    icon_iconset_dot(0),
    icon_iconset_edit_row(0),
    icon_iconset_error(0),
    icon_iconset_feature(0),
    icon_iconset_forward(0),
    icon_iconset_chain(0),
    icon_iconset_cashout(0),
    icon_iconset_cash(0),
    icon_iconset_betslips(0),
    icon_iconset_betslip_str(0),
    icon_iconset_bad(0),
    icon_iconset_back_02(0),
    icon_iconset_back(0),
    icon_iconset_autoreniew_left(0),
    icon_iconset_autoreniew_right(0),
    icon_iconset_attach(0),


    /**
     * These seven entries carry their own prefixes and are not part of the iconset family above.
     * They still follow the same single-int constructor, so a new icon only needs a name and an
     * id.
     */
    icon_fullscreen_exit(0),
    icon_fullscreen_enter(0),
    icon_time_new(0),
    icon_system(0),
    icon_monitor(0),
    icon_iconset_send(0),
    icon_iconset_withdraw(0),

    /**
     * Sport icons, part one. Names are used exactly as declared, so any code that resolves these
     * constants by name (for example with valueOf) needs the exact spelling shown, including the
     * part_1 segment.
     */
    icon_all_sports_part_1_alpinskiing(0),
    icon_all_sports_part_1_american_football(0),
    icon_all_sports_part_1_angling(0),
    icon_all_sports_part_1_archery(0),
    icon_all_sports_part_1_minisoccer(0),
    icon_all_sports_part_1_mafia(0),
    icon_all_sports_part_1_luge(0),
    icon_all_sports_part_1_light_athletic(0),
    icon_all_sports_part_1_live_monitor(0),
    icon_all_sports_part_1_lacross(0),
    icon_all_sports_part_1_judo(0),
    icon_all_sports_part_1_icehockey(0),
    icon_all_sports_part_1_hurling(0),
    icon_all_sports_part_1_floorball(0),
    icon_all_sports_part_1_formula1(0),
    icon_all_sports_part_1_freestyle_wrestling(0),
    icon_all_sports_part_1_gaelicfootball(0),
    icon_all_sports_part_1_golf(0),
    icon_all_sports_part_1_grass_hockey(0),
    icon_all_sports_part_1_greyhounds(0),
    icon_all_sports_part_1_gymnastics(0),
    icon_all_sports_part_1_handball(0),
    icon_all_sports_part_1_hardathletics(0),
    icon_all_sports_part_1_hockey_02(0),
    icon_all_sports_part_1_hockey_26(0),
    icon_all_sports_part_1_horsseracing(0),
    icon_all_sports_part_1_figureskating(0),
    icon_all_sports_part_1_fencing(0),
    icon_all_sports_part_1_eurovision(0),
    icon_all_sports_part_1_electronic_sports(0),
    icon_all_sports_part_1_diving(0),
    icon_all_sports_part_1_darts(0),
    icon_all_sports_part_1_cycling(0),
    icon_all_sports_part_1_curling(0),
    icon_all_sports_part_1_cricket(0),
    icon_all_sports_part_1_chess(0),
    icon_all_sports_part_1_canoe(0),
    icon_all_sports_part_1_bridge(0),
    icon_all_sports_part_1_boxing(0),
    icon_all_sports_part_1_australian_football(0),
    icon_all_sports_part_1_badminton(0),
    icon_all_sports_part_1_balls(0),
    icon_all_sports_part_1_baseball(0),
    icon_all_sports_part_1_basketball(0),
    icon_all_sports_part_1_beach_handball(0),
    icon_all_sports_part_1_beach_soccer(0),
    icon_all_sports_part_1_biathlon(0),
    icon_all_sports_part_1_bobsleigh(0),
    icon_all_sports_part_1_modernpentathlon(0),
    icon_all_sports_part_1_motorbike(0),
    icon_all_sports_part_1_motorsport(0),
    icon_all_sports_part_1_nascar(0),
    icon_all_sports_part_1_netball(0),
    icon_all_sports_part_1_nordiccombined(0),
    icon_all_sports_part_1_oscar(0),
    icon_all_sports_part_1_olympic(0),
    icon_all_sports_part_1_padel(0),
    icon_all_sports_part_1_pesapallo(0),
    icon_all_sports_part_1_poker(0),
    icon_all_sports_part_1_poker_live(0),
    icon_all_sports_part_1_politics(0),
    icon_all_sports_part_1_skis(0),
    icon_all_sports_part_1_skijumping(0),
    icon_all_sports_part_1_skeleton(0),
    icon_all_sports_part_1_short_track_speed_skating_velderio(0),
    icon_all_sports_part_1_shooting(0),
    icon_all_sports_part_1_schwingen(0),
    icon_all_sports_part_1_rugby_u(0),
    icon_all_sports_part_1_rugby_l(0),
    icon_all_sports_part_1_rugby_7(0),
    icon_all_sports_part_1_rowing(0),
    icon_all_sports_part_1_rinkhockey(0),
    icon_all_sports_part_1_rally(0),
    icon_all_sports_part_1_pool(0),
    icon_all_sports_part_1_snooker(0),
    icon_all_sports_part_1_snowboard(0),
    icon_all_sports_part_1_soccer(0),
    icon_all_sports_part_1_soccerwc2014(0),
    icon_all_sports_part_1_softball(0),
    icon_all_sports_part_1_specialbet(0),
    icon_all_sports_part_1_speedskating(0),
    icon_all_sports_part_1_speedway(0),
    icon_all_sports_part_1_sport_and_fun(0),
    icon_all_sports_part_1_sportfight(0),
    icon_all_sports_part_1_squash(0),
    icon_all_sports_part_1_sumo(0),
    icon_all_sports_part_1_surfing(0),
    icon_all_sports_part_1_triathlon(0),
    icon_all_sports_part_1_telecast(0),
    icon_all_sports_part_1_taekwondo(0),
    icon_all_sports_part_1_tank_biathlon(0),
    icon_all_sports_part_1_tabletennis(0),
    icon_all_sports_part_1_table_hockey(0),
    icon_all_sports_part_1_synchronizedswimming(0),
    icon_all_sports_part_1_swimming(0),

    /**
     * Sport icons, part two. The last four entries in this group keep the part_1 prefix, so the
     * prefix alone does not tell which group a constant was declared in.
     */
    icon_all_sports_part2_all_sport_icon(0),
    icon_all_sports_part2_beach_volleyball(0),
    icon_all_sports_part2_bowls(0),
    icon_all_sports_part2_cyclo_cross(0),
    icon_all_sports_part2_extrem_sport(0),
    icon_all_sports_part2_freestyle(0),
    icon_all_sports_part2_freestyle_copy(0),
    icon_all_sports_part2_freestyle_copy_2(0),
    icon_all_sports_part2_futsal(0),
    icon_all_sports_part2_lottery(0),
    icon_all_sports_part2_tennis(0),
    icon_all_sports_part2_ufc(0),
    icon_all_sports_part2_virtual_dogs(0),
    icon_all_sports_part2_virtual_horses(0),
    icon_all_sports_part2_volleyball(0),
    /**
     * This constant's position in the list has no effect on lookups by id. Its name, however, is
     * referenced directly as the fallback in getType, so renaming it means changing that return
     * statement too.
     */
    icon_all_sports_part_1_virtualtennis(0),
    icon_all_sports_part_1_waterpolo(0),
    icon_all_sports_part_1_whatwherewhen(0),
    icon_all_sports_part_1_yachting(0),

    icon_sp_icons_new_unlock_line(0),
    icon_sp_icons_new_unlock(0),
    icon_sp_icons_new_play(0),
    icon_sp_icons_new_pause(0),
    icon_sp_icons_new_ok(0),
    icon_sp_icons_new_lock_line(0),
    icon_sp_icons_new_lock(0),
    icon_sp_icons_new_circle_line(0),

    icon_icons_feed_throwin(0),
    icon_icons_feed_substitution(0),
    icon_icons_feed_shot_blocked(0),
    icon_icons_feed_save(0),
    icon_icons_feed_penalty(0),
    icon_icons_feed_attack(0),
    icon_icons_feed_card(0),
    icon_icons_feed_corner(0),
    icon_icons_feed_finished(0),
    icon_icons_feed_free_kick(0),
    icon_icons_feed_gk_save(0),
    icon_icons_feed_goal(0),
    icon_icons_feed_goal_kick(0),
    icon_icons_feed_kickoff(0),
    icon_icons_feed_not_started(0),
    icon_icons_feed_off_targ(0),
    icon_icons_feed_offside(0),
    icon_icons_feed_on_targ(0),

    icon_icons_our_apps(0),

    /**
     * The semicolon closes the constant list. Fields and methods may only follow it, and a new
     * constant must be added before it.
     */
    icon_live_chat(0);

    /**
     * Set once by the constructor and never reassigned in this enum. It is the only value getType
     * compares, and two constants may share an id.
     */
    private int id;

    /**
     * Runs once per constant when the enum class initialises, storing the argument given in that
     * constant's declaration.
     */
    private IconsTypeEnum(int id) {
        this.id = id;
    }

    /**
     * Never returns null. It yields either the first constant whose id equals the argument or the
     * fallback below. For example, getType(0) stops at the first constant,
     * icon_iconset_zoom_in_video, while getType(5) finds no match and returns
     * icon_all_sports_part_1_whatwherewhen.
     */
    public static IconsTypeEnum getType(int id) {
        // values() builds a new array on every call, so each lookup allocates one array and walks
        // it linearly. The cost grows with the number of constants.
        IconsTypeEnum[] ites = IconsTypeEnum.values();
        for (IconsTypeEnum ite : ites) {
            // Plain int equality with an early return, so only the earliest-declared constant with
            // a given id can ever be returned. Later constants sharing that id are unreachable
            // through this method.
            if (ite.id == id)
                return ite;
        }
        // Reached only when the loop finds no constant with the requested id. Negative ids and any
        // id not declared above end up here.
        return icon_all_sports_part_1_whatwherewhen;
    }
}
