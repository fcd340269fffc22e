/*
 * Holds the two value sets a ranking request needs. Each enum constant carries the wire string the
 * server reads.
 */
package com.melvodor.lobi.ranking.sdk.model;

/**
 * ランキング取得時の期間と起点。LobiBridge は values() の添字で選ぶので、定数の順番を変えないこと。
 */
public final class Ranking {
    /** 集計期間。getValue() はサーバーが "type" で受け取る値。 */
    public enum Range {
        /**
         * Indexes map as 0 Today, 1 Week, 2 LastWeek, 3 All; for example, values()[2] sends
         * "last_week".
         */
        Today("today"), Week("week"), LastWeek("last_week"), All("all");

        private final String value;

        Range(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** cursor の起点。getValue() はサーバーが "origin" で受け取る値。 */
    public enum CursorOrigin {
        /**
         * Index 0 is Top and 1 is Self.
         */
        Top("top"), Self("self");

        private final String value;

        CursorOrigin(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
