CREATE TABLE IF NOT EXISTS inventory (
	certname text PRIMARY KEY,
	metadata jsonb NOT NULL DEFAULT '{}'
);
