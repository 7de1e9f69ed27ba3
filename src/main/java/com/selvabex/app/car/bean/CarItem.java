package com.selvabex.app.car.bean;

/**
 * Element type of CarRes.carlist. No screen reads a car item, so it carries no fields.
 */
public class CarItem {
}
