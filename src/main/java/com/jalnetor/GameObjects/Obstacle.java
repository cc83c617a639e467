/*
 * Declares an empty class with no fields or behaviour.
 */
package com.jalnetor.GameObjects;

public class Obstacle 
{
}
