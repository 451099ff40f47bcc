package no.brirotra.planner.map.domain.directionindication;

import kotlinx.coroutines.flow.Flow;

/**
 * Interface that should be implemented from all direction finders,
 * providing the direction updates.
 */
public interface DirectionFinder {

  /**
   * Implementations deliver their direction updates through this method.
   */
  Flow<Direction> getDirectionFlow();
}
