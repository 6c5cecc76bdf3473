package com.renbevia.velderioModule.controllers.containers;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.horses.Race;
import com.renbevia.velderioModule.utils.networker.ResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A horse race's runners, put in order by its race card. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @Test
    public void runnersByClothNumberThenFavouritesThenNonRunners() throws Exception {
        AppData appData = DataController.getInstance().getAppData();
        appData.setActiveGame(ResponseParser.getInstance().convertActiveGame("{\"sport\":[{\"id\":31,\"region\":[{\"id\":1,"
                + "\"competition\":[{\"id\":2,\"game\":[{\"id\":3,\"market\":[{\"id\":4,\"name\":\"Winner\",\"event\":["
                + "{\"id\":51,\"type\":\"Arrow\",\"order\":1,\"price\":4.5},{\"id\":52,\"type\":\"Runner\",\"order\":2,\"price\":3},"
                + "{\"id\":53,\"type\":\"Step\",\"order\":3,\"price\":6,\"nonrunner\":1},{\"id\":54,\"type\":\"Favourite\",\"order\":4,\"price\":2}]}]}]}]}]}]}"));
        appData.setHorseRace(new ObjectMapper().readValue("{\"horse\":[{\"_name\":\"Arrow\",\"cloth\":{\"_number\":\"2\"}},"
                + "{\"_name\":\"Runner\",\"cloth\":{\"_number\":\"1\"}},{\"_name\":\"Step\",\"cloth\":{\"_number\":\"3\"}}]}", Race.class));

        List<Event> runners = appData.getActiveGame().getSports().get(0).getRegion().get(0).getCompetition().get(0)
                .getGame().get(0).getMarket().get(0).getEvent();
        assertEquals("Runner", runners.get(0).getType());
        assertEquals("Arrow", runners.get(1).getType());
        assertEquals("Favourite", runners.get(2).getType());
        assertEquals("Step", runners.get(3).getType());
    }
}
