/*
 * A final, empty subclass of BaseGuard that inherits all its behaviour and adds no members of its
 * own.
 */
package app.constants;

import app.guard.BaseGuard;

public final class DefaultGuard extends BaseGuard {

}
