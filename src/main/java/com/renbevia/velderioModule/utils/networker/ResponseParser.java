/*
 * Turns JSON response strings from the network layer into the app's profile, sport, betting,
 * payment and config entities. One eagerly built instance, reached through getInstance, holds a
 * Jackson ObjectMapper that most methods share. convertBetInfo goes through org.json and Gson
 * instead, and the history and message methods hand off to LoginRegJsonParser. Most methods pick
 * one top-level key such as "details", "bets" or "event", re-serialize that subtree and bind it to
 * a type or a list type. On a caught parse failure a method logs the stack trace and returns a
 * fallback, which varies by method: null, a default-constructed object or an empty list.
 */
package com.renbevia.velderioModule.utils.networker;

import com.renbevia.loginregistration.entity.CurrencyObject;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.utils.LoginRegJsonParser;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AutoBetInfo;
import com.renbevia.velderioModule.entities.BetSlipGame;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.BetshopCities;
import com.renbevia.velderioModule.entities.CashoutDetails;
import com.renbevia.velderioModule.entities.CountryDetails;
import com.renbevia.velderioModule.entities.DepositStatusData;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.EventDetails;
import com.renbevia.velderioModule.entities.FreeBetItem;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.entities.UserDocument;
import com.renbevia.velderioModule.entities.WithdrawStatusData;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same mapper.
     */
    private static ResponseParser responseParser = new ResponseParser();
    /**
     * Jackson's defaults apply because the constructor changes no feature, so unknown properties
     * fail binding unless an entity is annotated to ignore them.
     */
    private ObjectMapper mapper;


    private ResponseParser() {
        mapper = new ObjectMapper();

    }

    public static ResponseParser getInstance() {
        return responseParser;
    }

    /**
     * Reads data.profile from a full envelope and binds it as a list. The catch takes any
     * Exception, so a missing "data" or "profile" key (a NullPointerException from get) or a type
     * mismatch returns null rather than an empty list. The cast relies on Jackson building a List
     * target as an ArrayList by default.
     */
    public ArrayList<UserProfileGlobal> convertUserProfileGlobal(String data) {
        ArrayList<UserProfileGlobal> userProfileGlobal = null;
        try {
            JsonNode arrNode = mapper.readTree(data).get("data").get("profile");
            userProfileGlobal = (ArrayList<UserProfileGlobal>) mapper.readValue(arrNode.toString(), new TypeReference<List<UserProfileGlobal>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfileGlobal;
    }


    /**
     * Same as convertUserProfileGlobal, but for payloads where "profile" sits at the top level,
     * e.g. {"profile":[...]} rather than {"data":{"profile":[...]}}; null on any failure.
     */
    public ArrayList<UserProfileGlobal> convertUserProfileGlobalFromProfile(String data) {
        ArrayList<UserProfileGlobal> userProfileGlobal = null;
        try {
            JsonNode arrNode = mapper.readTree(data).get("profile");
            userProfileGlobal = (ArrayList<UserProfileGlobal>) mapper.readValue(arrNode.toString(), new TypeReference<List<UserProfileGlobal>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfileGlobal;
    }

    /**
     * Returns -1 when anything fails. The node is read as an Integer, so the catch block handles
     * any mismatch and -1 is returned.
     */
    public int convertSuperBet(String data) {
        int super_bet = -1;
        try {
            // Expects {"profile":{"super_bet":N}}; for example {"profile":{"super_bet":2}} yields
            // 2.
            JsonNode arrNode = mapper.readTree(data).get("profile").get("super_bet");
            super_bet = mapper.readValue(arrNode.toString(), Integer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super_bet;
    }

    /**
     * Binds the whole string to one UserProfileGlobal with no envelope unwrapping, and returns
     * null on any failure.
     */
    public UserProfileGlobal convertUserProfile(String data) {
        UserProfileGlobal userProfileGlobal = null;
        try {
            userProfileGlobal = mapper.readValue(data, UserProfileGlobal.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userProfileGlobal;
    }

    /**
     * Merges the fields present in data into the first list element in place, leaving fields the
     * JSON omits unchanged, so a partial object with one property only overwrites that property.
     * An empty or null list throws inside the try and is swallowed, so the call then changes
     * nothing.
     */
    public void updateUserProfileGlobal(String data, ArrayList<UserProfileGlobal> userProfileGlobal) {
        try {

            mapper.readerForUpdating(userProfileGlobal.get(0)).readValue(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks at node[Update.BALANCE_SUID].profile and reports whether fieldName appears there. For
     * an array it returns true as soon as any element has the field; for an object it checks the
     * object itself. It returns false when neither holds or when the text fails to parse; only
     * IOException is caught.
     */
    public boolean hasJsonFiled(String data, String fieldName) {
        boolean hasProfile = false;
        try {
            JsonNode node = mapper.readTree(data);

            JsonNode arrNode = node.get(Update.BALANCE_SUID).get("profile");


            if (arrNode.getNodeType() == JsonNodeType.ARRAY) {
                for (int i = 0; i < arrNode.size(); i++) {
                    JsonNode arrNod = arrNode.get(i);

                    if (arrNod.has(fieldName)) {
                        return true;
                    }
                }
            } else if (arrNode.has(fieldName)) {
                hasProfile = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return hasProfile;
    }

    /**
     * Returns an empty RegistrationUserProfile rather than null when parsing fails, so the result
     * can be read without a null check.
     */
    public RegistrationUserProfile convertSettingsProfile(String data) {
        RegistrationUserProfile registrationUserProfile;
        try {
            registrationUserProfile = mapper.readValue(data, RegistrationUserProfile.class);
        } catch (IOException e) {
            e.printStackTrace();
            registrationUserProfile = new RegistrationUserProfile();
        }
        return registrationUserProfile;
    }


    /**
     * Delegates to LoginRegJsonParser and turns its IOException into an empty list.
     */
    public List<History> convertTransactionHistory(String data) {
        List<History> historyList;
        try {
            historyList = LoginRegJsonParser.getJsonParser().convertTransactionHistory(data);
        } catch (IOException e) {
            e.printStackTrace();
            historyList = new ArrayList<>();
        }
        return historyList;
    }


    public UserCasinoBalance convertUserBalance(String data) {
        UserCasinoBalance userCasinoBalance;
        try {
            userCasinoBalance = mapper.readValue(data, UserCasinoBalance.class);
        } catch (IOException e) {
            e.printStackTrace();
            userCasinoBalance = new UserCasinoBalance();
        }
        return userCasinoBalance;
    }


    /**
     * Unwraps the "details" object before binding, e.g. {"details":{...}}; a default DepositLimits
     * is returned when parsing fails.
     */
    public DepositLimits convertDepositLimits(String data) {
        DepositLimits depositLimits;
        try {
            JsonNode arrNode = mapper.readTree(data).get("details");
            depositLimits = mapper.readValue(arrNode.toString(), DepositLimits.class);
        } catch (IOException e) {
            e.printStackTrace();
            depositLimits = new DepositLimits();
        }
        return depositLimits;
    }


    /**
     * convertSportsTypes, convertQucikBetGame, convertActiveGame, convertGameSearch and
     * convertCompetitionSearch have the same body and differ only in name: each binds the whole
     * payload to Sport and returns a new Sport on parse failure.
     */
    public Sport convertSportsTypes(String data) {
        Sport sportsTypesArr;
        try {
            sportsTypesArr = mapper.readValue(data, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new Sport();
        }
        return sportsTypesArr;
    }

    public Sport convertQucikBetGame(String data) {
        Sport sportsTypes;
        try {
            sportsTypes = mapper.readValue(data, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
            sportsTypes = new Sport();
        }
        return sportsTypes;
    }


    public Sport convertActiveGame(String data) {
        Sport sportsTypesArr;
        try {
            sportsTypesArr = mapper.readValue(data, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new Sport();
        }
        return sportsTypesArr;
    }


    public Sport convertGameSearch(String data) {
        Sport sportsTypesArr;
        try {
            sportsTypesArr = mapper.readValue(data, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new Sport();
        }
        return sportsTypesArr;
    }

    public Sport convertCompetitionSearch(String data) {
        Sport SportsTypesArr;
        try {
            SportsTypesArr = mapper.readValue(data, Sport.class);
        } catch (IOException e) {
            e.printStackTrace();
            SportsTypesArr = new Sport();
        }
        return SportsTypesArr;
    }


    /**
     * Binds the whole payload to SportsTypes, exactly as convertCompetition does; a new
     * SportsTypes is returned on parse failure.
     */
    public SportsTypes convertRegions(String data) {
        SportsTypes sportsTypesArr;
        try {
            sportsTypesArr = mapper.readValue(data, SportsTypes.class);
        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new SportsTypes();
        }
        return sportsTypesArr;
    }

    /**
     * Extracts the "region" array, so {"region":[{...},{...}]} yields a two-element list; an empty
     * list is returned on parse failure.
     */
    public List<SportRegion> convertRegionsList(String data) {
        List<SportRegion> sportsTypesArr;
        try {
            JsonNode arrNode = mapper.readTree(data).get("region");
            sportsTypesArr = mapper.readValue(arrNode.toString(), new TypeReference<List<SportRegion>>() {
            });

        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new ArrayList<>();
        }
        return sportsTypesArr;
    }

    /**
     * The free-bet list comes from the "details" key.
     */
    public List<FreeBetItem> convertFreeBets(String data) {
        List<FreeBetItem> sportsTypesArr;
        try {
            JsonNode arrNode = mapper.readTree(data).get("details");
            sportsTypesArr = mapper.readValue(arrNode.toString(), new TypeReference<List<FreeBetItem>>() {
            });

        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new ArrayList<>();
        }
        return sportsTypesArr;
    }

    /**
     * The bonus history sits under "bonuses", not under "details" as in convertFreeBets.
     */
    public List<BonuseItem> convertFreeBetsHistory(String data) {
        List<BonuseItem> sportsTypesArr;
        try {
            JsonNode arrNode = mapper.readTree(data).get("bonuses");
            sportsTypesArr = mapper.readValue(arrNode.toString(), new TypeReference<List<BonuseItem>>() {
            });

        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new ArrayList<>();
        }
        return sportsTypesArr;
    }

    public SportsTypes convertCompetition(String data) {
        SportsTypes sportsTypesArr;
        try {
            sportsTypesArr = mapper.readValue(data, SportsTypes.class);
        } catch (IOException e) {
            e.printStackTrace();
            sportsTypesArr = new SportsTypes();
        }
        return sportsTypesArr;
    }

    public List<Bets> convertBetHistory(String data) {
        List<Bets> betHistoryArray;
        try {
            JsonNode arrNode = mapper.readTree(data).get("bets");

            // An absent "bets" key makes get return Java null, so this check returns an empty list
            // instead of failing on toString.
            if (arrNode != null) {
                betHistoryArray = mapper.readValue(arrNode.toString(), new TypeReference<List<Bets>>() {
                });
            } else {
                betHistoryArray = new ArrayList<>();
            }
        } catch (IOException e) {
            e.printStackTrace();
            betHistoryArray = new ArrayList<>();
        }
        return betHistoryArray;
    }


    public List<UserDocument> convertDocumentList(String data) {
        List<UserDocument> documents;
        try {
            JsonNode arrNode = mapper.readTree(data).get("data");

            // As in convertBetHistory, a missing "data" key yields an empty list rather than an
            // exception.
            if (arrNode != null) {
                documents = mapper.readValue(arrNode.toString(), new TypeReference<List<UserDocument>>() {
                });
            } else {
                documents = new ArrayList<>();
            }
        } catch (IOException e) {
            e.printStackTrace();
            documents = new ArrayList<>();
        }
        return documents;
    }

    /**
     * Parses with org.json and Gson instead of the shared mapper: the "details" value is fetched
     * as a string and handed to Gson. A missing "details" key throws JSONException, which yields a
     * default AutoBetInfo.
     */
    public AutoBetInfo convertBetInfo(String data) {
        AutoBetInfo autoBetInfo;
        try {
            JSONObject jsonObj = new JSONObject(data);
            Gson gson = new Gson();
            String dataJson = jsonObj.getString("details");
            autoBetInfo = gson.fromJson(dataJson, AutoBetInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
            autoBetInfo = new AutoBetInfo();
        }
        return autoBetInfo;
    }


    /**
     * Delegates to LoginRegJsonParser; an IOException there becomes an empty list.
     */
    public List<Message> convertMessages(String data) {
        List<Message> messageList;
        try {
            messageList = LoginRegJsonParser.getJsonParser().convertMessages(data);
        } catch (IOException e) {
            e.printStackTrace();
            messageList = new ArrayList<>();
        }
        return messageList;
    }


    /**
     * Takes the "game" array of a bet slip payload.
     */
    public List<BetSlipGame> convertBetSlipList(String betSlipList) {
        List<BetSlipGame> gameBetArr;
        try {
            JsonNode arrNode = mapper.readTree(betSlipList).get("game");
            gameBetArr = mapper.readValue(arrNode.toString(), new TypeReference<List<BetSlipGame>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            gameBetArr = new ArrayList<>();
        }
        return gameBetArr;
    }

    /**
     * Reads the "sport" array of the same kind of payload that convertBetSlipList reads, bound as
     * SportsTypes.
     */
    public List<SportsTypes> convertBetSlipEventsList(String betSlipList) {
        List<SportsTypes> sportList;
        try {
            JsonNode arrNode = mapper.readTree(betSlipList).get("sport");
            sportList = mapper.readValue(arrNode.toString(), new TypeReference<List<SportsTypes>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            sportList = new ArrayList<>();
        }
        return sportList;
    }

    /**
     * Expects the payload itself to be a JSON array with no wrapping key.
     */
    public List<EventDetails> convertBetSlipResponse(String data) {
        List<EventDetails> betResponseArr;
        try {
            betResponseArr = mapper.readValue(data, new TypeReference<List<EventDetails>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            betResponseArr = new ArrayList<>();
        }
        return betResponseArr;
    }


    /**
     * This method and the withdraw and deposit status converters below return null on parse
     * failure, unlike most converters here, so their callers must check for null.
     */
    public BetshopCities convertBetshops(String data) {
        BetshopCities betshopCities;
        try {
            betshopCities = mapper.readValue(data, BetshopCities.class);
        } catch (IOException e) {
            e.printStackTrace();
            betshopCities = null;
        }
        return betshopCities;
    }

    public WithdrawStatusData convertWithdrawStatus(String data) {
        WithdrawStatusData withdrawStatusData;
        try {
            withdrawStatusData = mapper.readValue(data, WithdrawStatusData.class);
        } catch (IOException e) {
            e.printStackTrace();
            withdrawStatusData = null;
        }
        return withdrawStatusData;
    }

    public DepositStatusData convertDepositStatus(String data) {
        DepositStatusData depositStatusData;
        try {
            depositStatusData = mapper.readValue(data, DepositStatusData.class);
        } catch (IOException e) {
            e.printStackTrace();
            depositStatusData = null;
        }
        return depositStatusData;
    }

    public List<Event> convertEventList(String events) {
        List<Event> eventList;
        try {
            JsonNode arrNode = mapper.readTree(events).get("event");
            eventList = mapper.readValue(arrNode.toString(), new TypeReference<List<Event>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            eventList = new ArrayList<>();
        }
        return eventList;
    }

    /**
     * Reads the "currency" array and keeps only its first entry. An empty array such as
     * {"currency":[]}, or a parse failure, returns null, and any further entries are dropped.
     */
    public CurrencyObject convertCurrencyObject(String data) {
        CurrencyObject object;
        try {
            JsonNode arrNode = mapper.readTree(data).get("currency");
            List<CurrencyObject> currencys = mapper.readValue(arrNode.toString(), new TypeReference<List<CurrencyObject>>() {
            });

            if (currencys != null && currencys.size() > 0) {
                object = currencys.get(0);
            } else {
                object = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    public CountryDetails countryDetails(String data) {
        CountryDetails countryDetails;
        try {
            // Calling toString on a String returns the same text, so the whole payload is bound as
            // is.
            countryDetails = mapper.readValue(data.toString(), CountryDetails.class);
        } catch (IOException e) {
            e.printStackTrace();
            countryDetails = new CountryDetails();
        }
        return countryDetails;

    }

    /**
     * Expects a top-level JSON array of cashout entries; an empty list is returned on parse
     * failure.
     */
    public List<CashoutDetails> convertCashoutCalculatedData(String data) {
        List<CashoutDetails> cashoutDetails;
        try {
            cashoutDetails = mapper.readValue(data, new TypeReference<List<CashoutDetails>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
            cashoutDetails = new ArrayList<>();
        }
        return cashoutDetails;
    }

    /**
     * Reads data.partner and passes the raw node to DataController before binding it, so a later
     * binding failure does not undo that call. Any failure, including a missing key, returns null.
     */
    public ArrayList<Partner> convertPartnerConfig(String data) {
        ArrayList<Partner> partner = null;
        try {
            JsonNode arrNode = mapper.readTree(data).get("data").get("partner");
            DataController.getInstance().setGetUserMinStakeCurrency(arrNode);
            partner = (ArrayList<Partner>) mapper.readValue(arrNode.toString(), new TypeReference<List<Partner>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return partner;
    }

}
