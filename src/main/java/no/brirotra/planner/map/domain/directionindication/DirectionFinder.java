package no.brirotra.planner.map.domain.directionindication;

import b7.a_2;

/**
 * Interface that should be implemented from all direction finders,
 * providing the direction updates.
 */
public interface DirectionFinder {

  /**
   * Implementations deliver their direction updates through this method.
   */
  a_2 getDirectionFlow();
}
