package bootview;

/** The boot receiver's side of the boot presenter: it only hands the presenter the boot event. */
public interface BootListener {
}
