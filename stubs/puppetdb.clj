;; Stand-in for PuppetDB, a server that can't be had here. Serves POST /pdb/cmd/v1: keeps and
;; prints the presence view it last received and answers 200 with a fresh command uuid.
;; Run alone: clojure.main stubs/puppetdb.clj PORT
(ns puppetdb-stub
  (:import (com.sun.net.httpserver HttpHandler HttpServer)
           (java.net InetSocketAddress)))

(def last-view (atom nil))

(defn start [port]
  (doto (HttpServer/create (InetSocketAddress. "127.0.0.1" (int port)) 0)
    (.createContext "/pdb/cmd/v1"
                    (reify HttpHandler
                      (handle [_ exchange]
                        (let [reply (.getBytes (str "{\"uuid\": \"" (random-uuid) "\"}"))]
                          (println "presence view:" (reset! last-view (slurp (.getRequestBody exchange))))
                          (.sendResponseHeaders exchange 200 (alength reply))
                          (with-open [out (.getResponseBody exchange)]
                            (.write out reply))))))
    (.start)))

(when-let [[port] *command-line-args*]
  (start (parse-long port)))
