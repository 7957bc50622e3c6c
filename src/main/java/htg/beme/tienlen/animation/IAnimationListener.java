package htg.beme.tienlen.animation;

/**
 * Receives each queued animation when it ends, so the next one can be chained.
 */
public interface IAnimationListener {
	public void animationComplete(BaseAnimation animation);
}
