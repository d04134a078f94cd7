package app.options;

/**
 * Options of a telemetry client; it has no settings yet.
 */
public final class TelemetryOptions {
}
