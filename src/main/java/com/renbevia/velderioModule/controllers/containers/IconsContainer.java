/*
 * Loads five icon font files from the app's assets, turns string resources into ready-to-show
 * glyph texts, and records in a shared map which font each icon key is drawn with. The constructor
 * does all the work in one pass: it opens the typefaces, fills one public final Spanned field per
 * icon by running the matching resource string through Html.fromHtml, and calls four private
 * helpers that put IconsTypeEnum keys into the static map. The typefaces and the map are static,
 * so every construction rebuilds them, and unless other code writes to mapper, the most recently
 * built instance decides what readers of IconsContainer.mapper see. Each instance itself carries
 * only the glyph texts; the font for a glyph is found separately through its enum key.
 */
package com.renbevia.velderioModule.controllers.containers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;

import com.renbevia.velderioModule.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the glyphs as instance fields while the font lookup lives in static state, so the two
 * halves are reached in different ways: glyph text through an instance, typeface through
 * IconsContainer.mapper.get(key). Nothing in the code links a glyph field to its key except naming
 * and the grouping in the constructor. For example, for the soccer icon a caller would take
 * instance.icon_all_sports_part_1_soccer as the text and
 * mapper.get(IconsTypeEnum.icon_all_sports_part_1_soccer) as the typeface, which is the
 * sport02icons.ttf typeface because addSports2 put that key.
 */
public class IconsContainer {
    /**
     * Key-to-typeface table for outside code. It is public, static and not final, so all instances
     * share it, each construction replaces it with a new HashMap, and any code can write to it. A
     * reference taken before a later construction keeps pointing at the old map. Before the first
     * construction the field is null, and get() for a key that no helper put returns null, so
     * readers need a fallback for both cases.
     */
    public static Map<IconsTypeEnum,Typeface> mapper;
    /**
     * Needs a Context only for its asset manager and Resources only for the glyph strings; neither
     * is stored after the constructor returns. Java requires every final field below to be
     * assigned here exactly once, so a new glyph field that gets no assignment stops the class
     * from compiling. A new icon therefore needs a field, its assignment here, an IconsTypeEnum
     * constant and a put in the helper that matches its font.
     */
    public IconsContainer(Resources res, Context ctx){
        // Must run before any helper, because each helper calls put on this map. If it were moved
        // below addToMapFontIcons(), the first construction would throw NullPointerException
        // there, and later constructions would write those entries into the previous map and then
        // drop them when this line swaps in the empty one.
        mapper = new HashMap<>();
        // Typefaces are read from the APK assets folder by relative path. These static fields must
        // be set before the helper that reads them, otherwise the map would get null values on the
        // first construction or typefaces left over from an earlier one.
        fontsIcons  = Typeface.createFromAsset(ctx.getAssets(), "fonts/icons.ttf");
        // The three sports font files serve the three sports helpers in order: sport01icons.ttf
        // for addSports1, sport02icons.ttf for addSports2 and sport03icons.ttf for addSports3.
        fontsSport1  = Typeface.createFromAsset(ctx.getAssets(), "fonts/sport01icons.ttf");
        fontsSport2  = Typeface.createFromAsset(ctx.getAssets(), "fonts/sport02icons.ttf");
        fontsSport3  = Typeface.createFromAsset(ctx.getAssets(), "fonts/sport03icons.ttf");
        // icomoon.ttf backs the second general set: the sp_icons glyphs, the feed glyphs and the
        // two glyphs assigned just before addToMapFontIcons() is called, as that helper records.
        fontsIcons2 = Typeface.createFromAsset(ctx.getAssets(), "fonts/icomoon.ttf");

        icon_iconset_autoreniew_left                    = Html.fromHtml("<");
        // Html.fromHtml parses the resource string as HTML, so entity or numeric character
        // references in it become the actual characters, and the result is a Spanned. The text
        // only shows the intended icon when it is drawn with the typeface that the map assigns to
        // the IconsTypeEnum key of the same name, here IconsTypeEnum.icon_iconset_zoom_in_video
        // with fontsIcons.
        icon_iconset_zoom_in_video                      = Html.fromHtml(res.getString(R.string.icon_iconset_zoom_in_video));
        icon_iconset_autoreniew_right                   = Html.fromHtml(res.getString(R.string.icon_iconset_autoreniew_right));
        icon_iconset_back                               = Html.fromHtml(res.getString(R.string.icon_iconset_back));
        icon_iconset_back_02                            = Html.fromHtml(res.getString(R.string.icon_iconset_back_02));
        icon_iconset_bad                                = Html.fromHtml(res.getString(R.string.icon_iconset_bad));
        icon_iconset_betslip_str                        = Html.fromHtml(res.getString(R.string.icon_iconset_betslip_str));
        icon_iconset_betslips                           = Html.fromHtml(res.getString(R.string.icon_iconset_betslips));
        icon_iconset_cash                               = Html.fromHtml(res.getString(R.string.icon_iconset_cash));
        icon_iconset_cashout                            = Html.fromHtml(res.getString(R.string.icon_iconset_cashout));
        icon_iconset_chain                              = Html.fromHtml(res.getString(R.string.icon_iconset_chain));
        icon_iconset_circle                             = Html.fromHtml(res.getString(R.string.icon_iconset_circle));
        icon_iconset_close                              = Html.fromHtml(res.getString(R.string.icon_iconset_close));
        icon_iconset_games                              = Html.fromHtml(res.getString(R.string.icon_iconset_games));
        icon_iconset_full_sound                         = Html.fromHtml(res.getString(R.string.icon_iconset_full_sound));
        icon_iconset_forward                            = Html.fromHtml(res.getString(R.string.icon_iconset_forward));
        icon_iconset_feature                            = Html.fromHtml(res.getString(R.string.icon_iconset_feature));
        icon_iconset_error                              = Html.fromHtml(res.getString(R.string.icon_iconset_error));
        icon_iconset_edit_row                           = Html.fromHtml(res.getString(R.string.icon_iconset_edit_row));
        icon_iconset_dot                                = Html.fromHtml(res.getString(R.string.icon_iconset_dot));
        icon_iconset_deposit                            = Html.fromHtml(res.getString(R.string.icon_iconset_deposit));
        icon_iconset_delete                             = Html.fromHtml(res.getString(R.string.icon_iconset_delete));
        icon_iconset_date                               = Html.fromHtml(res.getString(R.string.icon_iconset_date));
        icon_iconset_contacts                           = Html.fromHtml(res.getString(R.string.icon_iconset_contacts));
        icon_iconset_close_round                        = Html.fromHtml(res.getString(R.string.icon_iconset_close_round));
        icon_iconset_code                               = Html.fromHtml(res.getString(R.string.icon_iconset_code));
        icon_iconset_games_2                            = Html.fromHtml(res.getString(R.string.icon_iconset_games_2));
        icon_iconset_games_str                          = Html.fromHtml(res.getString(R.string.icon_iconset_games_str));
        icon_iconset_good                               = Html.fromHtml(res.getString(R.string.icon_iconset_good));
        icon_iconset_history                            = Html.fromHtml(res.getString(R.string.icon_iconset_history));
        icon_iconset_info_bg                            = Html.fromHtml(res.getString(R.string.icon_iconset_info_bg));
        icon_iconset_info_cilce                         = Html.fromHtml(res.getString(R.string.icon_iconset_info_cilce));
        icon_iconset_less_sound                         = Html.fromHtml(res.getString(R.string.icon_iconset_less_sound));
        icon_iconset_like                               = Html.fromHtml(res.getString(R.string.icon_iconset_like));
        icon_iconset_menu                               = Html.fromHtml(res.getString(R.string.icon_iconset_menu));
        icon_iconset_message                            = Html.fromHtml(res.getString(R.string.icon_iconset_message));
        icon_iconset_minus                              = Html.fromHtml(res.getString(R.string.icon_iconset_minus));
        icon_iconset_minus_bg                           = Html.fromHtml(res.getString(R.string.icon_iconset_minus_bg));
        icon_iconset_minus_circ_str                     = Html.fromHtml(res.getString(R.string.icon_iconset_minus_circ_str));
        icon_iconset_plus                               = Html.fromHtml(res.getString(R.string.icon_iconset_plus));
        icon_iconset_opened_page                        = Html.fromHtml(res.getString(R.string.icon_iconset_opened_page));
        icon_iconset_ok_round                           = Html.fromHtml(res.getString(R.string.icon_iconset_ok_round));
        icon_iconset_ok                                 = Html.fromHtml(res.getString(R.string.icon_iconset_ok));
        icon_iconset_open_page                          = Html.fromHtml(res.getString(R.string.icon_iconset_open_page));
        icon_iconset_no_video                           = Html.fromHtml(res.getString(R.string.icon_iconset_no_video));
        icon_iconset_no_sound                           = Html.fromHtml(res.getString(R.string.icon_iconset_no_sound));
        icon_iconset_next_page                          = Html.fromHtml(res.getString(R.string.icon_iconset_next_page));
        icon_iconset_my_bets                            = Html.fromHtml(res.getString(R.string.icon_iconset_my_bets));
        icon_iconset_my_bets_1                          = Html.fromHtml(res.getString(R.string.icon_iconset_my_bets_1));
        icon_iconset_multiple                           = Html.fromHtml(res.getString(R.string.icon_iconset_multiple));
        icon_iconset_more                               = Html.fromHtml(res.getString(R.string.icon_iconset_more));
        icon_iconset_minus_cyrcle                       = Html.fromHtml(res.getString(R.string.icon_iconset_minus_cyrcle));
        icon_iconset_plus_bg                            = Html.fromHtml(res.getString(R.string.icon_iconset_plus_bg));
        icon_iconset_plus_circle                        = Html.fromHtml(res.getString(R.string.icon_iconset_plus_circle));
        icon_iconset_plus_circle_str                    = Html.fromHtml(res.getString(R.string.icon_iconset_plus_circle_str));
        icon_iconset_pool                               = Html.fromHtml(res.getString(R.string.icon_iconset_pool));
        icon_iconset_prev_page                          = Html.fromHtml(res.getString(R.string.icon_iconset_prev_page));
        icon_iconset_round_back                         = Html.fromHtml(res.getString(R.string.icon_iconset_round_back));
        icon_iconset_search                             = Html.fromHtml(res.getString(R.string.icon_iconset_search));
        icon_iconset_settings                           = Html.fromHtml(res.getString(R.string.icon_iconset_settings));
        icon_iconset_sign_in                            = Html.fromHtml(res.getString(R.string.icon_iconset_sign_in));
        icon_iconset_sign_out                           = Html.fromHtml(res.getString(R.string.icon_iconset_sign_out));
        icon_iconset_single_bet                         = Html.fromHtml(res.getString(R.string.icon_iconset_single_bet));
        icon_iconset_sound_muted                        = Html.fromHtml(res.getString(R.string.icon_iconset_sound_muted));
        icon_iconset_superbet                           = Html.fromHtml(res.getString(R.string.icon_iconset_superbet));
        icon_iconset_swap                               = Html.fromHtml(res.getString(R.string.icon_iconset_swap));
        icon_iconset_triang_bott                        = Html.fromHtml(res.getString(R.string.icon_iconset_triang_bott));
        icon_iconset_triang_top                         = Html.fromHtml(res.getString(R.string.icon_iconset_triang_top));
        icon_iconset_user                               = Html.fromHtml(res.getString(R.string.icon_iconset_user));
        icon_iconset_user_circle                        = Html.fromHtml(res.getString(R.string.icon_iconset_user_circle));
        icon_iconset_user_str                           = Html.fromHtml(res.getString(R.string.icon_iconset_user_str));
        icon_iconset_video                              = Html.fromHtml(res.getString(R.string.icon_iconset_video));
        icon_iconset_wallet                             = Html.fromHtml(res.getString(R.string.icon_iconset_wallet));
        icon_iconset_warning                            = Html.fromHtml(res.getString(R.string.icon_iconset_warning));
        icon_iconset_warning_str                        = Html.fromHtml(res.getString(R.string.icon_iconset_warning_str));
        icon_iconset_attach                             = Html.fromHtml(res.getString(R.string.icon_iconset_attach));
        // The fullscreen, time, system and monitor glyphs drop the iconset part of the name but
        // belong to the same group; addToMapFontIcons puts their keys with fontsIcons like the
        // rest of this block.
        icon_fullscreen_exit                            = Html.fromHtml(res.getString(R.string.icon_fullscreen_exit));
        icon_fullscreen_enter                           = Html.fromHtml(res.getString(R.string.icon_fullscreen_enter));
        icon_time_new                                   = Html.fromHtml(res.getString(R.string.icon_time_new));
        icon_system                                     = Html.fromHtml(res.getString(R.string.icon_system));
        icon_monitor                                    = Html.fromHtml(res.getString(R.string.icon_monitor));
        icon_iconset_send                               = Html.fromHtml(res.getString(R.string.icon_iconset_send));
        icon_iconset_withdraw                           = Html.fromHtml(res.getString(R.string.icon_iconset_withdraw));


        // From here on, field names and resource names differ: the field sp_icons_X reads
        // R.string.icon_sp_icons_new_X, and the map key follows the resource name rather than the
        // field name. So the typeface for sp_icons_play is found under
        // IconsTypeEnum.icon_sp_icons_new_play, and it is fontsIcons2, not fontsIcons.
        sp_icons_unlock_line                            = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_unlock_line));
        sp_icons_unlock                                 = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_unlock));
        sp_icons_play                                   = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_play));
        sp_icons_pause                                  = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_pause));
        sp_icons_ok                                     = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_ok));
        sp_icons_lock_line                              = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_lock_line));
        sp_icons_lock                                   = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_lock));
        sp_icons_circle_line                            = Html.fromHtml(res.getString(R.string.icon_sp_icons_new_circle_line));

        // Feed glyphs follow the same rule with another prefix: the field sp_icons_feed_X reads
        // R.string.icon_icons_feed_X, and its key is IconsTypeEnum.icon_icons_feed_X. For example,
        // sp_icons_feed_goal is drawn with mapper.get(IconsTypeEnum.icon_icons_feed_goal), which
        // is fontsIcons2.
        sp_icons_feed_throwin                           = Html.fromHtml(res.getString(R.string.icon_icons_feed_throwin));
        sp_icons_feed_substitution                      = Html.fromHtml(res.getString(R.string.icon_icons_feed_substitution));
        sp_icons_feed_shot_blocked                      = Html.fromHtml(res.getString(R.string.icon_icons_feed_shot_blocked));
        sp_icons_feed_save                              = Html.fromHtml(res.getString(R.string.icon_icons_feed_save));
        sp_icons_feed_penalty                           = Html.fromHtml(res.getString(R.string.icon_icons_feed_penalty));
        sp_icons_feed_attack                            = Html.fromHtml(res.getString(R.string.icon_icons_feed_attack));
        sp_icons_feed_card                              = Html.fromHtml(res.getString(R.string.icon_icons_feed_card));
        sp_icons_feed_corner                            = Html.fromHtml(res.getString(R.string.icon_icons_feed_corner));
        sp_icons_feed_finished                          = Html.fromHtml(res.getString(R.string.icon_icons_feed_finished));
        sp_icons_feed_free_kick                         = Html.fromHtml(res.getString(R.string.icon_icons_feed_free_kick));
        sp_icons_feed_gk_save                           = Html.fromHtml(res.getString(R.string.icon_icons_feed_gk_save));
        sp_icons_feed_goal                              = Html.fromHtml(res.getString(R.string.icon_icons_feed_goal));
        sp_icons_feed_goal_kick                         = Html.fromHtml(res.getString(R.string.icon_icons_feed_goal_kick));
        sp_icons_feed_kickoff                           = Html.fromHtml(res.getString(R.string.icon_icons_feed_kickoff));
        sp_icons_feed_not_started                       = Html.fromHtml(res.getString(R.string.icon_icons_feed_not_started));
        sp_icons_feed_off_targ                          = Html.fromHtml(res.getString(R.string.icon_icons_feed_off_targ));
        sp_icons_feed_offside                           = Html.fromHtml(res.getString(R.string.icon_icons_feed_offside));
        sp_icons_feed_on_targ                           = Html.fromHtml(res.getString(R.string.icon_icons_feed_on_targ));

        // These two read resources whose names differ from both the field and the key, while their
        // map keys match the field names icon_icons_our_apps and icon_live_chat; both keys are put
        // with fontsIcons2.
        icon_icons_our_apps                             = Html.fromHtml(res.getString(R.string.icon_ic_apps_black_24px));
        icon_live_chat                                  = Html.fromHtml(res.getString(R.string.icon_ic_headset_mic_black_24px));

        // Registers the keys of every glyph assigned above. The helper reads only enum constants
        // and the static typefaces, never these Spanned fields, so its place between field blocks
        // only mirrors the grouping; what it depends on is that mapper and fontsIcons and
        // fontsIcons2 are already set.
        addToMapFontIcons();

        // First sports block, drawn from sport01icons.ttf. The part_1 prefix is shared by keys of
        // all three sports fonts, so the font comes from the helper that puts the key, not from
        // the name.
        icon_all_sports_part_1_alpinskiing                          = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_alpinskiing));
        icon_all_sports_part_1_american_football                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_american_football));
        icon_all_sports_part_1_angling                              = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_angling));
        icon_all_sports_part_1_archery                              = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_archery));
        icon_all_sports_part_1_minisoccer 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_minisoccer));
        icon_all_sports_part_1_mafia 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_mafia));
        icon_all_sports_part_1_luge 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_luge));
        icon_all_sports_part_1_light_athletic                       = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_light_athletic));
        icon_all_sports_part_1_live_monitor 	                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_live_monitor));
        icon_all_sports_part_1_lacross 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_lacross));
        icon_all_sports_part_1_judo 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_judo));
        icon_all_sports_part_1_icehockey                 	        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_icehockey));
        icon_all_sports_part_1_hurling 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_hurling));
        icon_all_sports_part_1_floorball 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_floorball));
        icon_all_sports_part_1_formula1 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_formula1));
        icon_all_sports_part_1_freestyle_wrestling                  = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_freestyle_wrestling));
        icon_all_sports_part_1_gaelicfootball                       = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_gaelicfootball));
        icon_all_sports_part_1_golf 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_golf));
        icon_all_sports_part_1_grass_hockey                         = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_grass_hockey));
        icon_all_sports_part_1_greyhounds 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_greyhounds));
        icon_all_sports_part_1_gymnastics 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_gymnastics));
        icon_all_sports_part_1_handball 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_handball));
        icon_all_sports_part_1_hardathletics                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_hardathletics));
        icon_all_sports_part_1_hockey_02                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_hockey_02));
        icon_all_sports_part_1_hockey_26                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_hockey_26));
        icon_all_sports_part_1_horsseracing                         = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_horsseracing));
        icon_all_sports_part_1_figureskating                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_figureskating));
        icon_all_sports_part_1_fencing 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_fencing));
        icon_all_sports_part_1_eurovision                           = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_eurovision));
        icon_all_sports_part_1_electronic_sports                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_electronic_sports));
        icon_all_sports_part_1_diving 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_diving));
        icon_all_sports_part_1_darts 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_darts));
        icon_all_sports_part_1_cycling 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_cycling));
        icon_all_sports_part_1_curling                        	    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_curling));
        icon_all_sports_part_1_cricket                    	        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_cricket));
        icon_all_sports_part_1_chess 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_chess));
        icon_all_sports_part_1_canoe 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_canoe));
        icon_all_sports_part_1_bridge 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_bridge));
        icon_all_sports_part_1_boxing 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_boxing));
        icon_all_sports_part_1_australian_football                  = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_australian_football));
        icon_all_sports_part_1_badminton 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_badminton));
        icon_all_sports_part_1_balls 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_balls));
        icon_all_sports_part_1_baseball 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_baseball));
        icon_all_sports_part_1_basketball 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_basketball));
        icon_all_sports_part_1_beach_handball                       = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_beach_handball));
        icon_all_sports_part_1_beach_soccer                         = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_beach_soccer));
        icon_all_sports_part_1_biathlon                             = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_biathlon));
        icon_all_sports_part_1_bobsleigh                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_bobsleigh));

        // Puts exactly the keys of the block just above, all with fontsSport1.
        addSports1();

        // Second sports block: the names still carry part_1, but addSports2 sends these keys to
        // sport02icons.ttf.
        icon_all_sports_part_1_modernpentathlon                     = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_modernpentathlon));
        icon_all_sports_part_1_motorbike 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_motorbike));
        icon_all_sports_part_1_motorsport 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_motorsport));
        icon_all_sports_part_1_nascar 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_nascar));
        icon_all_sports_part_1_netball 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_netball));
        icon_all_sports_part_1_nordiccombined                       = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_nordiccombined));
        icon_all_sports_part_1_oscar 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_oscar));
        icon_all_sports_part_1_olympic 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_olympic));
        icon_all_sports_part_1_padel 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_padel));
        icon_all_sports_part_1_pesapallo                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_pesapallo));
        icon_all_sports_part_1_poker 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_poker));
        icon_all_sports_part_1_poker_live                    	    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_poker_live));
        icon_all_sports_part_1_politics 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_politics));
        icon_all_sports_part_1_skis 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_skis));
        icon_all_sports_part_1_skijumping 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_skijumping));
        icon_all_sports_part_1_skeleton 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_skeleton));
        // This field name and its key carry the module name as a suffix; the put in addSports2
        // uses the same full constant, so a rename has to change the field, the resource and the
        // enum constant together to keep the pairing by name.
        icon_all_sports_part_1_short_track_speed_skating_velderio = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_short_track_speed_skating_velderio));
        icon_all_sports_part_1_shooting 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_shooting));
        icon_all_sports_part_1_schwingen 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_schwingen));
        icon_all_sports_part_1_rugby_u 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_rugby_u));
        icon_all_sports_part_1_rugby_l 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_rugby_l));
        icon_all_sports_part_1_rugby_7 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_rugby_7));
        icon_all_sports_part_1_rowing 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_rowing));
        icon_all_sports_part_1_rinkhockey 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_rinkhockey));
        icon_all_sports_part_1_rally 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_rally));
        icon_all_sports_part_1_pool 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_pool));
        icon_all_sports_part_1_snooker 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_snooker));
        icon_all_sports_part_1_snowboard 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_snowboard));
        icon_all_sports_part_1_soccer 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_soccer));
        icon_all_sports_part_1_soccerwc2014 	                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_soccerwc2014));
        icon_all_sports_part_1_softball 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_softball));
        icon_all_sports_part_1_specialbet 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_specialbet));
        icon_all_sports_part_1_speedskating 	                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_speedskating));
        icon_all_sports_part_1_speedway  	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_speedway));
        icon_all_sports_part_1_sport_and_fun	                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_sport_and_fun));
        icon_all_sports_part_1_sportfight 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_sportfight));
        icon_all_sports_part_1_squash 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_squash));
        icon_all_sports_part_1_sumo 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_sumo));
        icon_all_sports_part_1_surfing 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_surfing));
        icon_all_sports_part_1_triathlon 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_triathlon));
        icon_all_sports_part_1_telecast 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_telecast));
        icon_all_sports_part_1_taekwondo 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_taekwondo));
        icon_all_sports_part_1_tank_biathlon                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_tank_biathlon));
        icon_all_sports_part_1_tabletennis 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_tabletennis));
        icon_all_sports_part_1_table_hockey                         = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_table_hockey));
        icon_all_sports_part_1_synchronizedswimming 	            = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_synchronizedswimming));
        icon_all_sports_part_1_swimming 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_swimming));

        // Puts the second sports block with fontsSport2.
        addSports2();

        // Third sports block: part2 names followed by four part_1 names, all of which addSports3
        // sends to sport03icons.ttf.
        icon_all_sports_part2_all_sport_icon                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_all_sport_icon));
        icon_all_sports_part2_beach_volleyball 	                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_beach_volleyball));
        icon_all_sports_part2_bowls 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_bowls));
        icon_all_sports_part2_cyclo_cross 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_cyclo_cross));
        icon_all_sports_part2_extrem_sport 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_extrem_sport));
        icon_all_sports_part2_freestyle 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_freestyle));
        icon_all_sports_part2_freestyle_copy                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_freestyle_copy));
        icon_all_sports_part2_freestyle_copy_2                      = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_freestyle_copy_2));
        icon_all_sports_part2_futsal 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_futsal));
        icon_all_sports_part2_lottery 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_lottery));
        icon_all_sports_part2_tennis 	                            = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_tennis));
        icon_all_sports_part2_ufc 	                                = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_ufc));
        icon_all_sports_part2_virtual_dogs                          = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_virtual_dogs));
        icon_all_sports_part2_virtual_horses 	                    = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_virtual_horses));
        icon_all_sports_part2_volleyball 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part2_volleyball));
        // Despite the part_1 prefix, these four glyphs are in the third group, so their typeface
        // is fontsSport3, not fontsSport1 or fontsSport2.
        icon_all_sports_part_1_virtualtennis                	    = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_virtualtennis));
        icon_all_sports_part_1_waterpolo                         	= Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_waterpolo));
        icon_all_sports_part_1_whatwherewhen                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_whatwherewhen));
        icon_all_sports_part_1_yachting 	                        = Html.fromHtml(res.getString(R.string.icon_all_sports_part_1_yachting));

        // Last helper call. If a key were put by more than one helper, HashMap.put would keep the
        // later value, so this group's font would win. When it returns, the map holds every key
        // from the four helpers and the constructor is done.
        addSports3();

    }

    /**
     * Maps the third sports group to fontsSport3. It takes no arguments and reads mapper and the
     * static typeface directly, so it only works after the constructor has set both; it is
     * private, and its single caller is the last step of the constructor.
     */
    private void addSports3() {
        // The map stores a reference to the one shared Typeface object for each key, so every key
        // in a group points to the same typeface instance; the value is not copied per key.
        mapper.put (IconsTypeEnum.icon_all_sports_part2_all_sport_icon,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_beach_volleyball,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_bowls,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_cyclo_cross,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_extrem_sport,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_freestyle,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_freestyle_copy,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_freestyle_copy_2,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_futsal,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_lottery,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_tennis,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_ufc,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_virtual_dogs,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_virtual_horses,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part2_volleyball,fontsSport3 );
        // These four part_1 keys sit with the part2 keys because their glyph fields are assigned
        // in the same constructor block. Moving a put to another helper changes only which
        // typeface that key gets.
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_virtualtennis ,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_waterpolo ,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_whatwherewhen ,fontsSport3 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_yachting ,fontsSport3 );
    }

    /**
     * Maps the second sports group, the part_1 keys from modernpentathlon to swimming, to
     * fontsSport2, matching the block assigned just before addSports2 is called.
     */
    private void addSports2() {
        // HashMap keeps no order, so the order of these puts only mirrors the field block and has
        // no effect on lookups.
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_modernpentathlon, fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_motorbike,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_motorsport,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_nascar,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_netball,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_nordiccombined ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_oscar ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_olympic ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_padel ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_pesapallo ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_poker ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_poker_live ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_politics ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_skis ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_skijumping ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_skeleton ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_short_track_speed_skating_velderio,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_shooting ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_schwingen ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_rugby_u ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_rugby_l ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_rugby_7 ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_rowing ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_rinkhockey ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_rally ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_pool ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_snooker ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_snowboard ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_soccer ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_soccerwc2014 ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_softball ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_specialbet ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_speedskating ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_speedway ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_sport_and_fun,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_sportfight ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_squash ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_sumo ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_surfing ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_triathlon ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_telecast ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_taekwondo ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_tank_biathlon,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_tabletennis ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_table_hockey , fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_synchronizedswimming ,fontsSport2);
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_swimming , fontsSport2);
    }

    /**
     * Maps the first sports group, from alpinskiing to bobsleigh, to fontsSport1. Its keys are
     * only part_1 constants, but not every part_1 constant is here; the rest are split between
     * addSports2 and addSports3.
     */
    private void addSports1() {
        // As in every helper, a key that is listed here but whose glyph field is dropped from the
        // constructor would still resolve to a typeface, since the map never reads the fields.
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_alpinskiing,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_american_football,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_angling,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_archery ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_minisoccer ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_mafia ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_luge ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_light_athletic ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_live_monitor ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_lacross ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_judo ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_icehockey,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_hurling,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_floorball,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_formula1,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_freestyle_wrestling,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_gaelicfootball ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_golf ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_grass_hockey,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_greyhounds,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_gymnastics,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_handball,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_hardathletics,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_hockey_02,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_hockey_26,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_horsseracing,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_figureskating,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_fencing ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_eurovision,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_electronic_sports,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_diving ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_darts ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_cycling ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_curling,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_cricket,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_chess ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_canoe ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_bridge ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_boxing ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_australian_football,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_badminton ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_balls ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_baseball ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_basketball ,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_beach_handball,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_beach_soccer,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_biathlon,fontsSport1 );
        mapper.put (IconsTypeEnum.icon_all_sports_part_1_bobsleigh,fontsSport1 );
    }

    /**
     * Maps the general UI icons to two different fonts, whatever the method name suggests: first
     * the iconset, fullscreen, time, system and monitor keys to fontsIcons, then the sp_icons,
     * feed and two trailing keys to fontsIcons2. It runs first of the four helpers, right after
     * the general glyph fields are assigned.
     */
    private void addToMapFontIcons() {
        // In the fontsIcons part, each key is the IconsTypeEnum constant that has the same name as
        // both the field and the resource string: field icon_iconset_back, resource
        // R.string.icon_iconset_back, key IconsTypeEnum.icon_iconset_back.
        mapper.put (IconsTypeEnum.icon_iconset_autoreniew_left,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_zoom_in_video,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_autoreniew_right,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_back,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_back_02,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_bad,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_betslip_str,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_betslips,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_cash,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_cashout,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_chain,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_circle,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_close,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_games,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_full_sound,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_forward,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_feature,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_error,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_edit_row,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_dot,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_deposit,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_delete,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_date,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_contacts,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_close_round,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_code,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_games_2,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_games_str,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_good,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_history,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_info_bg,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_info_cilce,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_less_sound,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_like,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_menu,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_message,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_minus,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_minus_bg,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_minus_circ_str,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_plus,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_opened_page,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_ok_round,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_ok,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_open_page,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_no_video,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_no_sound,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_next_page,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_my_bets,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_my_bets_1,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_multiple,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_more,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_minus_cyrcle,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_plus_bg,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_plus_circle,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_plus_circle_str,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_pool,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_prev_page,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_round_back,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_search,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_settings,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_sign_in,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_sign_out,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_single_bet,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_sound_muted,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_superbet,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_swap,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_triang_bott,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_triang_top,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_user,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_user_circle,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_user_str,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_video,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_wallet,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_warning,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_warning_str,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_attach,fontsIcons );
        mapper.put (IconsTypeEnum.icon_fullscreen_exit,fontsIcons );
        mapper.put (IconsTypeEnum.icon_fullscreen_enter,fontsIcons );
        mapper.put (IconsTypeEnum.icon_time_new,fontsIcons );
        mapper.put (IconsTypeEnum.icon_system,fontsIcons );
        mapper.put (IconsTypeEnum.icon_monitor,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_send,fontsIcons );
        mapper.put (IconsTypeEnum.icon_iconset_withdraw,fontsIcons );

        // From here on the value is fontsIcons2. These keys follow the resource names, so the
        // field sp_icons_unlock_line is looked up with
        // IconsTypeEnum.icon_sp_icons_new_unlock_line.
        mapper.put (IconsTypeEnum.icon_sp_icons_new_unlock_line,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_sp_icons_new_unlock,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_sp_icons_new_play,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_sp_icons_new_pause,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_sp_icons_new_ok,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_sp_icons_new_lock_line,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_sp_icons_new_lock,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_sp_icons_new_circle_line,fontsIcons2 );

        // Feed keys swap the field's sp_icons_ prefix for icon_icons_: field sp_icons_feed_throwin
        // pairs with IconsTypeEnum.icon_icons_feed_throwin.
        mapper.put (IconsTypeEnum.icon_icons_feed_throwin,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_substitution,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_shot_blocked,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_save,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_penalty,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_attack,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_card,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_corner,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_finished,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_free_kick,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_gk_save,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_goal,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_goal_kick,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_kickoff,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_not_started,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_off_targ,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_offside,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_icons_feed_on_targ,fontsIcons2 );

        // These two keys follow the field names, not the resource ids the constructor reads for
        // them.
        mapper.put (IconsTypeEnum.icon_icons_our_apps,fontsIcons2 );
        mapper.put (IconsTypeEnum.icon_live_chat,fontsIcons2 );
    }

    /**
     * Static, so the typefaces are shared by all instances and reach callers through the map
     * values; each construction overwrites them with newly created typefaces. Java lets the
     * constructor and the helpers above use them even though they are declared here, after those
     * members.
     */
    private static Typeface fontsIcons, fontsSport1, fontsSport2, fontsSport3;
    /**
     * Declared apart from the others but handled the same way: set once per construction, and read
     * only by addToMapFontIcons.
     */
    private static Typeface fontsIcons2;

    /**
     * Glyph texts are public final, so callers read them directly and cannot reassign them after
     * construction. Spanned extends CharSequence, so each one can be passed wherever plain text is
     * accepted.
     */
    public final Spanned icon_iconset_autoreniew_left;
    public final Spanned icon_iconset_zoom_in_video;
    public final Spanned icon_iconset_autoreniew_right;
    public final Spanned icon_iconset_back;
    public final Spanned icon_iconset_back_02;
    public final Spanned icon_iconset_bad;
    public final Spanned icon_iconset_betslip_str;
    public final Spanned icon_iconset_betslips;
    public final Spanned icon_iconset_cash;
    public final Spanned icon_iconset_cashout;
    public final Spanned icon_iconset_chain;
    public final Spanned icon_iconset_circle;
    public final Spanned icon_iconset_close;
    public final Spanned icon_iconset_games;
    public final Spanned icon_iconset_full_sound;
    public final Spanned icon_iconset_forward;
    public final Spanned icon_iconset_feature;
    public final Spanned icon_iconset_error;
    public final Spanned icon_iconset_edit_row;
    public final Spanned icon_iconset_dot;
    public final Spanned icon_iconset_deposit;
    public final Spanned icon_iconset_delete;
    public final Spanned icon_iconset_date;
    public final Spanned icon_iconset_contacts;
    public final Spanned icon_iconset_close_round;
    public final Spanned icon_iconset_code;
    public final Spanned icon_iconset_games_2;
    public final Spanned icon_iconset_games_str;
    public final Spanned icon_iconset_good;
    public final Spanned icon_iconset_history;
    public final Spanned icon_iconset_info_bg;
    public final Spanned icon_iconset_info_cilce;
    public final Spanned icon_iconset_less_sound;
    public final Spanned icon_iconset_like;
    public final Spanned icon_iconset_menu;
    public final Spanned icon_iconset_message;
    public final Spanned icon_iconset_minus;
    public final Spanned icon_iconset_minus_bg;
    public final Spanned icon_iconset_minus_circ_str;
    public final Spanned icon_iconset_plus;
    public final Spanned icon_iconset_opened_page;
    public final Spanned icon_iconset_ok_round;
    public final Spanned icon_iconset_ok;
    public final Spanned icon_iconset_open_page;
    public final Spanned icon_iconset_no_video;
    public final Spanned icon_iconset_no_sound;
    public final Spanned icon_iconset_next_page;
    public final Spanned icon_iconset_my_bets;
    public final Spanned icon_iconset_my_bets_1;
    public final Spanned icon_iconset_multiple;
    public final Spanned icon_iconset_more;
    public final Spanned icon_iconset_minus_cyrcle;
    public final Spanned icon_iconset_plus_bg;
    public final Spanned icon_iconset_plus_circle;
    public final Spanned icon_iconset_plus_circle_str;
    public final Spanned icon_iconset_pool;
    public final Spanned icon_iconset_prev_page;
    public final Spanned icon_iconset_round_back;
    public final Spanned icon_iconset_search;
    public final Spanned icon_iconset_settings;
    public final Spanned icon_iconset_sign_in;
    public final Spanned icon_iconset_sign_out;
    public final Spanned icon_iconset_single_bet;
    public final Spanned icon_iconset_sound_muted;
    public final Spanned icon_iconset_superbet;
    public final Spanned icon_iconset_swap;
    public final Spanned icon_iconset_triang_bott;
    public final Spanned icon_iconset_triang_top;
    public final Spanned icon_iconset_user;
    public final Spanned icon_iconset_user_circle;
    public final Spanned icon_iconset_user_str;
    public final Spanned icon_iconset_video;
    public final Spanned icon_iconset_wallet;
    public final Spanned icon_iconset_warning;
    public final Spanned icon_iconset_warning_str;
    public final Spanned icon_iconset_attach;
    public final Spanned icon_fullscreen_exit;
    public final Spanned icon_fullscreen_enter;
    public final Spanned icon_time_new;
    public final Spanned icon_system;
    public final Spanned icon_monitor;
    public final Spanned icon_iconset_send;
    public final Spanned icon_iconset_withdraw;

    /**
     * Fields for the icomoon.ttf glyphs; their names drop the icon_ and new_ parts that the
     * resource ids and map keys carry.
     */
    public final Spanned sp_icons_unlock_line;
    public final Spanned sp_icons_unlock;
    public final Spanned sp_icons_play;
    public final Spanned sp_icons_pause;
    public final Spanned sp_icons_ok;
    public final Spanned sp_icons_lock_line;
    public final Spanned sp_icons_lock;
    public final Spanned sp_icons_circle_line;

    /**
     * Feed glyph fields, also drawn with fontsIcons2; the map key for each swaps the sp_icons_
     * prefix for icon_icons_.
     */
    public final Spanned sp_icons_feed_throwin;
    public final Spanned sp_icons_feed_substitution;
    public final Spanned sp_icons_feed_shot_blocked;
    public final Spanned sp_icons_feed_save;
    public final Spanned sp_icons_feed_penalty;
    public final Spanned sp_icons_feed_attack;
    public final Spanned sp_icons_feed_card;
    public final Spanned sp_icons_feed_corner;
    public final Spanned sp_icons_feed_finished;
    public final Spanned sp_icons_feed_free_kick;
    public final Spanned sp_icons_feed_gk_save;
    public final Spanned sp_icons_feed_goal;
    public final Spanned sp_icons_feed_goal_kick;
    public final Spanned sp_icons_feed_kickoff;
    public final Spanned sp_icons_feed_not_started;
    public final Spanned sp_icons_feed_off_targ;
    public final Spanned sp_icons_feed_offside;
    public final Spanned sp_icons_feed_on_targ;

    /**
     * The last two fontsIcons2 glyphs; unlike the ones above, these field names match their map
     * keys.
     */
    public final Spanned icon_icons_our_apps;
    public final Spanned icon_live_chat;

    /**
     * First sports group, whose keys addSports1 maps to fontsSport1.
     */
    public final Spanned icon_all_sports_part_1_alpinskiing;
    public final Spanned icon_all_sports_part_1_american_football;
    public final Spanned icon_all_sports_part_1_angling;
    public final Spanned icon_all_sports_part_1_archery;
    public final Spanned icon_all_sports_part_1_minisoccer;
    public final Spanned icon_all_sports_part_1_mafia;
    public final Spanned icon_all_sports_part_1_luge;
    public final Spanned icon_all_sports_part_1_light_athletic;
    public final Spanned icon_all_sports_part_1_live_monitor;
    public final Spanned icon_all_sports_part_1_lacross;
    public final Spanned icon_all_sports_part_1_judo;
    public final Spanned icon_all_sports_part_1_icehockey;
    public final Spanned icon_all_sports_part_1_hurling;
    public final Spanned icon_all_sports_part_1_floorball;
    public final Spanned icon_all_sports_part_1_formula1;
    public final Spanned icon_all_sports_part_1_freestyle_wrestling;
    public final Spanned icon_all_sports_part_1_gaelicfootball;
    public final Spanned icon_all_sports_part_1_golf;
    public final Spanned icon_all_sports_part_1_grass_hockey;
    public final Spanned icon_all_sports_part_1_greyhounds;
    public final Spanned icon_all_sports_part_1_gymnastics;
    public final Spanned icon_all_sports_part_1_handball;
    public final Spanned icon_all_sports_part_1_hardathletics;
    public final Spanned icon_all_sports_part_1_hockey_02;
    public final Spanned icon_all_sports_part_1_hockey_26;
    public final Spanned icon_all_sports_part_1_horsseracing;
    public final Spanned icon_all_sports_part_1_figureskating;
    public final Spanned icon_all_sports_part_1_fencing;
    public final Spanned icon_all_sports_part_1_eurovision;
    public final Spanned icon_all_sports_part_1_electronic_sports;
    public final Spanned icon_all_sports_part_1_diving;
    public final Spanned icon_all_sports_part_1_darts;
    public final Spanned icon_all_sports_part_1_cycling;
    public final Spanned icon_all_sports_part_1_curling;
    public final Spanned icon_all_sports_part_1_cricket;
    public final Spanned icon_all_sports_part_1_chess;
    public final Spanned icon_all_sports_part_1_canoe;
    public final Spanned icon_all_sports_part_1_bridge;
    public final Spanned icon_all_sports_part_1_boxing;
    public final Spanned icon_all_sports_part_1_australian_football;
    public final Spanned icon_all_sports_part_1_badminton;
    public final Spanned icon_all_sports_part_1_balls;
    public final Spanned icon_all_sports_part_1_baseball;
    public final Spanned icon_all_sports_part_1_basketball;
    public final Spanned icon_all_sports_part_1_beach_handball;
    public final Spanned icon_all_sports_part_1_beach_soccer;
    public final Spanned icon_all_sports_part_1_biathlon;
    public final Spanned icon_all_sports_part_1_bobsleigh;

    /**
     * Second sports group, whose keys addSports2 maps to fontsSport2.
     */
    public final Spanned icon_all_sports_part_1_modernpentathlon;
    public final Spanned icon_all_sports_part_1_motorbike;
    public final Spanned icon_all_sports_part_1_motorsport;
    public final Spanned icon_all_sports_part_1_nascar;
    public final Spanned icon_all_sports_part_1_netball;
    public final Spanned icon_all_sports_part_1_nordiccombined;
    public final Spanned icon_all_sports_part_1_oscar;
    public final Spanned icon_all_sports_part_1_olympic;
    public final Spanned icon_all_sports_part_1_padel;
    public final Spanned icon_all_sports_part_1_pesapallo;
    public final Spanned icon_all_sports_part_1_poker;
    public final Spanned icon_all_sports_part_1_poker_live;
    public final Spanned icon_all_sports_part_1_politics;
    public final Spanned icon_all_sports_part_1_skis;
    public final Spanned icon_all_sports_part_1_skijumping;
    public final Spanned icon_all_sports_part_1_skeleton;
    public final Spanned icon_all_sports_part_1_short_track_speed_skating_velderio;
    public final Spanned icon_all_sports_part_1_shooting;
    public final Spanned icon_all_sports_part_1_schwingen;
    public final Spanned icon_all_sports_part_1_rugby_u;
    public final Spanned icon_all_sports_part_1_rugby_l;
    public final Spanned icon_all_sports_part_1_rugby_7;
    public final Spanned icon_all_sports_part_1_rowing;
    public final Spanned icon_all_sports_part_1_rinkhockey;
    public final Spanned icon_all_sports_part_1_rally;
    public final Spanned icon_all_sports_part_1_pool;
    public final Spanned icon_all_sports_part_1_snooker;
    public final Spanned icon_all_sports_part_1_snowboard;
    public final Spanned icon_all_sports_part_1_soccer;
    public final Spanned icon_all_sports_part_1_soccerwc2014;
    public final Spanned icon_all_sports_part_1_softball;
    public final Spanned icon_all_sports_part_1_specialbet;
    public final Spanned icon_all_sports_part_1_speedskating;
    public final Spanned icon_all_sports_part_1_speedway;
    public final Spanned icon_all_sports_part_1_sport_and_fun;
    public final Spanned icon_all_sports_part_1_sportfight;
    public final Spanned icon_all_sports_part_1_squash;
    public final Spanned icon_all_sports_part_1_sumo;
    public final Spanned icon_all_sports_part_1_surfing;
    public final Spanned icon_all_sports_part_1_triathlon;
    public final Spanned icon_all_sports_part_1_telecast;
    public final Spanned icon_all_sports_part_1_taekwondo;
    public final Spanned icon_all_sports_part_1_tank_biathlon;
    public final Spanned icon_all_sports_part_1_tabletennis;
    public final Spanned icon_all_sports_part_1_table_hockey;
    public final Spanned icon_all_sports_part_1_synchronizedswimming;
    public final Spanned icon_all_sports_part_1_swimming;

    /**
     * Third sports group, whose keys addSports3 maps to fontsSport3, including the four part_1
     * fields at the end.
     */
    public final Spanned icon_all_sports_part2_all_sport_icon;
    public final Spanned icon_all_sports_part2_beach_volleyball;
    public final Spanned icon_all_sports_part2_bowls;
    public final Spanned icon_all_sports_part2_cyclo_cross;
    public final Spanned icon_all_sports_part2_extrem_sport;
    public final Spanned icon_all_sports_part2_freestyle;
    public final Spanned icon_all_sports_part2_freestyle_copy;
    public final Spanned icon_all_sports_part2_freestyle_copy_2;
    public final Spanned icon_all_sports_part2_futsal;
    public final Spanned icon_all_sports_part2_lottery;
    public final Spanned icon_all_sports_part2_tennis;
    public final Spanned icon_all_sports_part2_ufc;
    public final Spanned icon_all_sports_part2_virtual_dogs;
    public final Spanned icon_all_sports_part2_virtual_horses;
    public final Spanned icon_all_sports_part2_volleyball;
    public final Spanned icon_all_sports_part_1_virtualtennis;
    public final Spanned icon_all_sports_part_1_waterpolo;
    public final Spanned icon_all_sports_part_1_whatwherewhen;
    public final Spanned icon_all_sports_part_1_yachting;
}
