package veltenor.bomber;

/**
 * Controls takes only this class's name, for its log TAG.
 */
public class Obstacle 
{
}
