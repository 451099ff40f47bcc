/*
 * Three favourite section kinds; their names key the stored section order.
 */
package no.brirotra.planner.favorite.edit;

public enum FavoriteAdapterType {
	FAVORITE_TRAVEL,
	FAVORITE_ROUTE,
	FAVORITE_DEPARTURE
}
