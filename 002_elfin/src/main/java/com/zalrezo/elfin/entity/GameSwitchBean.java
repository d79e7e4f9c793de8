/*
 * JSON shape of the game jump switch answer: a code and a Status.
 */
package com.zalrezo.elfin.entity;

public class GameSwitchBean {
    public String Code;
    public Data Data;

    public static class Data {
        public String Status;
    }
}
