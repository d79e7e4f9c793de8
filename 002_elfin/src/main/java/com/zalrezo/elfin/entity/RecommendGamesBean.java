/*
 * JSON shape of the recommended games answer: a code and a list of games, each with a name, a
 * package name and an address.
 */
package com.zalrezo.elfin.entity;

import java.util.List;

public class RecommendGamesBean {
    public String Code;
    public List<Game> Data;

    public static class Game {
        public String Name;
        public String PackageName;
        public String Url;
    }
}
