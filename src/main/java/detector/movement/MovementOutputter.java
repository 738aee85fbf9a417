/*
 * Writes each user's movements to the configured output file. It drives MovementCalculator with an
 * anonymous processor, which prints the user, then each movement that reaches the configured
 * minimum speed (or every movement if no minimum is set), then a blank line. The writer and the
 * user counter are fields so that the inner processor can reach them. Elapsed time and the count
 * are logged at the end.
 */
package detector.movement;

import detector.Configuration;
import detector.Logger;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Class that outputs lists of movements to file.
 *
 */
public class MovementOutputter {

    private Configuration configuration;
    private MovementCalculator movementCalculator;

    private PrintWriter writer;
    private long users;

    public MovementOutputter(Configuration configuration, MovementCalculator movementCalculator) {
        this.configuration = configuration;
        this.movementCalculator = movementCalculator;
    }

    /**
     * Outputs results to file
     */
    public void output() {
        String outputFileName = configuration.getOutputFile();
        Logger.info("Outputting results to file \"" + outputFileName + "\"...");
        long start = System.currentTimeMillis();
        try {
            // PrintWriter(String) throws FileNotFoundException, a subclass of IOException, so a
            // missing or unwritable path is logged at the catch and nothing is written.
            writer = new PrintWriter(outputFileName);
            movementCalculator.calculate(new MovementCalculator.MovementProcessor() {

                @Override
                public void process(UserMovements userMovements) {
                    writer.println(userMovements.getUser());
                    for (Movement movement : userMovements.getMovements()) {
                        // A null minimum disables the filter. With a minimum of 500, a movement at
                        // 800 km/h is printed and one at 300 is skipped. A zero time gives an
                        // infinite speed, which passes, or NaN when the distance is also zero,
                        // which fails every comparison and is skipped.
                        if (configuration.getMinOutputSpeed() == null || configuration.getMinOutputSpeed() <= movement.getSpeed()) {
                            writer.println(movement);
                        }
                    }
                    writer.println();
                    // Counts each user handed to the processor, whether or not any movement line
                    // was printed for them.
                    users++;
                }

            });
            writer.flush();
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            // Closing in finally releases the file even if the calculation throws.
            if (writer != null) {
                writer.close();
            }
        }
        long finish = System.currentTimeMillis();
        Logger.info("Results outputted in " + (finish - start) + " ms. "
                + "Total number of suspicious users: " + users);
    }

}
