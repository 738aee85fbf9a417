/*
 * Pairs a user name with that user's list of Movement values, both fixed at construction and read
 * back through package-private getters.
 */
package detector.movement;

import java.util.List;

/**
 * Class that holds the movements of one user.
 *
 */
class UserMovements {

    private String user;
    private List<Movement> movements;

    UserMovements(String user, List<Movement> movements) {
        this.user = user;
        this.movements = movements;
    }

    String getUser() {
        return user;
    }

    List<Movement> getMovements() {
        return movements;
    }

}
