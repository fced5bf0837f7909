;; A caller's part. Args: [db-url [pdb-url]]
(require '[galvotor.inventory.encryption :as encryption]
         '[galvotor.inventory.keep-alive :as keep-alive]
         '[clojure.java.io :as io]
         '[clojure.java.jdbc :as jdbc])

(let [[db-url pdb-url] *command-line-args*
      db {:connection-uri (or db-url "jdbc:postgresql://localhost:5432/test?user=postgres")}
      key (encryption/generate-key)
      scheduler (java.util.concurrent.Executors/newSingleThreadScheduledExecutor)
      jobs (atom {})
      sent (promise)
      interval (fn [ms f group-id]
                 (let [job (.scheduleAtFixedRate scheduler #(do (f) (deliver sent true)) 0 ms java.util.concurrent.TimeUnit/MILLISECONDS)]
                   (swap! jobs update group-id conj job)
                   job))
      stop-jobs (fn [group-id]
                  (run! #(.cancel % true) (@jobs group-id))
                  (@jobs group-id))]
  (println "key:" key)
  (doseq [value ["db password" "api token"]]
    (let [ciphertext (encryption/encrypt key value)]
      (println "encrypted" value "->" ciphertext)
      (println "decrypted ->" (encryption/decrypt key ciphertext))))
  (jdbc/execute! db [(slurp (io/resource "galvotor/inventory/schema.sql"))])
  (jdbc/execute! db ["INSERT INTO inventory VALUES (?, ?::jsonb), (?, ?::jsonb) ON CONFLICT (certname) DO UPDATE SET metadata = excluded.metadata"
                     "web-1.example" "{\"role\": \"web\"}" "db-1.example" "{\"role\": \"db\"}"])
  (println "job:" (keep-alive/register-node-keep-alive interval db (java.net.http.HttpClient/newHttpClient)
                                                       (or pdb-url "http://localhost:8080") (atom false)))
  @sent
  (println "stopped:" (keep-alive/stop-node-keep-alive stop-jobs))
  (.shutdown scheduler)
  (shutdown-agents))
