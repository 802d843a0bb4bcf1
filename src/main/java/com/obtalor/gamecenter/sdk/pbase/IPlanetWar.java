/*
 * Planet-war queries and result upload; ids and counts are passed as strings, and each call
 * returns the server's reply.
 */
package com.obtalor.gamecenter.sdk.pbase;

/**
 * 星球战接口；每个方法返回服务器的内容
 */
public interface IPlanetWar {
	String getPlanetList();
	String getPlanetWarRank(String allianceId, String planet_id);
	String getPlanetWarRivalInfo(String allianceId, String planet_id);
	String setPlanetWarResult(String planet_id, String max_count, String is_win);
	String fetchRankByType(String type, String planet_id, String alliance_id);
}
