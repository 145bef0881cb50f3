package entity;

/**
 * One recognised line of a picture translation.
 */
public class Translate {
}
