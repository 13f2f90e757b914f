# Stand-in for the shop's web service, written for local runs and tests.
# Serves the JSON the app reads, from catalogue.json plus in-memory users, likes, wish lists and
# devices, over HTTP and HTTPS (self-signed certificate in server.pem). Runs until killed.
# Usage: python3 stubs/server.py [http_port https_port]   (defaults 80 443)
import hashlib
import json
import os
import re
import ssl
import struct
import sys
import threading
import zlib
from functools import lru_cache
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "catalogue.json"), encoding="utf-8") as f:
    DATA = json.load(f)

IMG = "http://www.shop.example/img/%s.png"
TABS = {1: "Men", 2: "Women", 3: "Kids"}
BRANDS = {b["Id"]: b for b in DATA["Brands"]}
CATS = {c["Id"]: c for c in DATA["Categories"]}
COLORS = {c["ColorId"]: c for c in DATA["Colors"]}

LOCK = threading.Lock()
USERS = [dict(u) for u in DATA["Users"]]
LIKES, WISHES = {}, {}          # user id -> item ids, newest first
DEVICES = []


def in_tab(rec, tab):
    return tab == 0 or rec.get(TABS.get(tab), False)


def category(c):
    return {k: v for k, v in c.items() if k != "SizeMasterId"}


def band(b):
    flags = {name: b["Tab"] == t for t, name in TABS.items()}
    return dict(Id=b["Id"], ImageURL=IMG % ("band%d" % b["Id"]), BrandId=b["BrandId"], **flags,
                Accessories=False, Disabled=False, TitleAr=b["TitleAr"], TitleEn=b["TitleEn"],
                Type=b["Type"], TypeId=b["TypeId"])


def item(d):
    b, c = BRANDS[d["BrandId"]], CATS[d["CategoryId"]]
    flags = {name: d["Tab"] == t for t, name in TABS.items()}
    return dict(Id=d["Id"], ArName=d["ArName"], EnName=d["EnName"], Code="%s-%03d" % (b["Code"], d["Id"]),
                DescriptionAr="%s من %s." % (d["ArName"], b["ArName"]),
                DescriptionEn="%s by %s." % (d["EnName"], b["EnName"]),
                ImageURL=IMG % ("item%d-1" % d["Id"]), Price=d["Price"], Price2=d.get("Price2", 0),
                Discount=d.get("Discount", 0), BrandId=b["Id"], CategoryId=c["Id"], **flags,
                Accessories=c["Accessories"], Disabled=False, BrandArName=b["ArName"],
                CategoryArName=c["ArName"], BrandEnName=b["EnName"], CategoryEnName=c["EnName"],
                OfferAr=d.get("OfferAr", ""), OfferEn=d.get("OfferEn", ""), IsLiked=False, IsAddedToWishList=False)


ITEMS = {d["Id"]: item(d) for d in DATA["Items"]}
RAW = {d["Id"]: d for d in DATA["Items"]}


def for_user(it, uid):
    with LOCK:
        return dict(it, IsLiked=it["Id"] in LIKES.get(uid, []), IsAddedToWishList=it["Id"] in WISHES.get(uid, []))


def page(rows, q):
    n, p = max(num(q, "recordscount", 10), 1), max(num(q, "pageid", 1), 1)
    return rows[(p - 1) * n:p * n]


def num(q, key, default=0):
    try:
        return int(q.get(key, ""))
    except ValueError:
        return default


def user_name(uid):
    return next((u["Username"] for u in USERS if u["Id"] == uid), "")


# ---- GET answers -------------------------------------------------------------------------------

def tab_data(q):
    tab = num(q, "tabid")
    return {"GetTabDataResult": {
        "TabId": tab,
        "Bands": [band(b) for b in DATA["Bands"] if b["Tab"] == tab],
        "Brands": [b for b in DATA["Brands"] if in_tab(b, tab)],
        "Categories": [category(c) for c in DATA["Categories"] if in_tab(c, tab)],
        "WishlistCount": 0, "LikesCount": 0, "ShowSubscriptionMenu": True}}


def categories(q):
    tab, brand = num(q, "tabid"), num(q, "brandid")
    used = {i["CategoryId"] for i in ITEMS.values() if in_tab(i, tab) and brand in (0, i["BrandId"])}
    return {"GetCategoriesResult": [category(c) for c in DATA["Categories"] if in_tab(c, tab) and c["Id"] in used]}


def items(q):
    tab, cat, brand = num(q, "tabid"), num(q, "categoryid"), num(q, "brandid")
    text = q.get("searchtext", "").strip().lower()
    rows = [i for i in ITEMS.values() if in_tab(i, tab) and cat in (0, i["CategoryId"])
            and brand in (0, i["BrandId"]) and (text in i["ArName"].lower() or text in i["EnName"].lower())]
    return {"GetItemsResult": page(rows, q)}


def item_data(q):
    iid, uid = num(q, "itemid"), num(q, "userid")
    if iid not in ITEMS:
        return None
    d = RAW[iid]
    colors = d["Colors"]
    images = [{"Id": iid * 10 + k, "ItemId": iid, "ImgURL": IMG % ("item%d-%d" % (iid, k + 1)),
               "ColorId": colors[k % len(colors)]} for k in range(2 + iid % 2)]
    cols = [dict(COLORS[c], Id=iid * 10 + k, ItemId=iid) for k, c in enumerate(colors)]
    master = CATS[d["CategoryId"]]["SizeMasterId"]
    sizes = [dict(s, Id=iid * 100 + s["SizeDetailId"], ItemId=iid) for s in DATA["Sizes"] if s["SizeMasterId"] == master]
    others = [for_user(i, uid) for i in ITEMS.values() if i["CategoryId"] == d["CategoryId"] and i["Id"] != iid]
    return {"GetItemDataResult": {"Data": for_user(ITEMS[iid], uid), "Images": images, "Colors": cols,
                                  "Sizes": sizes, "PeopleMayAlsoLike": others}}


def brand_profile(q):
    bid = num(q, "brandid")
    if bid not in BRANDS:
        return None
    return {"GetBrandProfileResult": {"Data": BRANDS[bid],
                                      "Branches": [b for b in DATA["Branches"] if b["BrandId"] == bid]}}


def user_list(store):
    def answer(q):
        uid = num(q, "userid")
        with LOCK:
            ids = list(store.get(uid, []))
        return {"GetItemsResult": page([for_user(ITEMS[i], uid) for i in ids], q)}
    return answer


def add_device(q):
    keys = ("MobileId", "AppVer", "Platform", "SystemVer", "NotificationId", "Other", "Other2")
    with LOCK:
        DEVICES.append({k: q.get(k.lower(), "") for k in keys})
    return {"AddMobileIdentityResult": True}


def devices(q):
    with LOCK:
        return {"Devices": list(DEVICES)}


def subscription_state(q):
    # Every user is free (unpaid): there is no paid state in this stand-in.
    return {"GetSubscriptionStateResult": dict(DATA["Subscription"], Id=0, ExpireDate="", SaleCode="",
                                               Username=user_name(num(q, "userid")), IsFree=True)}


def activation(q):
    # Every code is refused, whatever it is.
    return {"SetActivationCodeResult": dict(DATA["ActivationRefused"], Id=0, Status=False)}


# ---- POST answers (plain bodies: true / false / a number) -------------------------------------

def set_flag(store):
    def answer(b):
        uid, iid = int(b["UserId"]), int(b["ItemId"])
        with LOCK:
            ids = store.setdefault(uid, [])
            if iid in ids:
                ids.remove(iid)
            if int(b.get("Remove", 0)) == 0:
                ids.insert(0, iid)
        return True
    return answer


def check_flag(store):
    def answer(b):
        with LOCK:
            return int(b["ItemId"]) in store.get(int(b["UserId"]), [])
    return answer


def register(b):
    name = str(b.get("Username") or "").strip()
    with LOCK:
        if not name or any(u["Username"].lower() == name.lower() for u in USERS):
            return -1
        user = dict(b, Id=max((u["Id"] for u in USERS), default=0) + 1, Username=name)
        USERS.append(user)
        return user["Id"]


def login(b):
    name, password = str(b.get("Username") or "").strip().lower(), b.get("Password")
    with LOCK:
        return next((u["Id"] for u in USERS if u["Username"].lower() == name and u["Password"] == password), -1)


GET = {
    "/tabdata.svc/json/gettabdata": tab_data,
    "/categories.svc/json/categories": categories,
    "/items.svc/json/items": items,
    "/itemdata.svc/json/getitemdata": item_data,
    "/brandprofile.svc/json/getbrandprofile": brand_profile,
    "/aboutus.svc/json/getaboutus": lambda q: {"GetAboutUsResult": DATA["AboutUs"]},
    "/userlikes.svc/json/getuserlikes": user_list(LIKES),
    "/userwishlist.svc/json/getuserwishlist": user_list(WISHES),
    "/addmobileidentity.svc/json/addmobileidentity": add_device,
    "/subscriptionstate.svc/json/getsubscriptionstate": subscription_state,
    "/submitactivationcode.svc/json/setactivationcode": activation,
    "/_state/devices": devices,
}
POST = {  # path: (answer, body for a request that cannot be read)
    "/itemlike.svc/json/setitemlike": (set_flag(LIKES), False),
    "/itemwishlist.svc/json/setitemwishlist": (set_flag(WISHES), False),
    "/checkitemlike.svc/json/setcheckitemlike": (check_flag(LIKES), False),
    "/checkitemwishlist.svc/json/setcheckitemwishlist": (check_flag(WISHES), False),
    "/registeruser.svc/json/setregisteruser": (register, -1),
    "/loginuser.svc/json/setloginuser": (login, -1),
}


@lru_cache(maxsize=512)
def png(name, size=64):
    """A solid-colour PNG whose colour comes from the name."""
    rgb = hashlib.md5(name.encode("utf-8")).digest()[:3]

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    rows = (b"\x00" + rgb * size) * size
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    timeout = 60

    def parse_request(self):
        # The app sends search text as typed, so a space may arrive unencoded in the request line.
        # Its raw UTF-8 bytes (Arabic text) are percent-encoded first: read as latin-1, some of them
        # (0x85, 0xA0) would count as spaces and split the request line.
        self.raw_requestline = re.sub(rb"[\x80-\xff]", lambda m: b"%%%02X" % m.group()[0], self.raw_requestline)
        words = self.raw_requestline.split()
        if len(words) > 3:
            self.raw_requestline = b" ".join([words[0], b"%20".join(words[1:-1]), words[-1]]) + b"\r\n"
        return super().parse_request()

    def target(self):
        # The request line is read as latin-1; raw UTF-8 bytes (Arabic search text) are restored here.
        url = urlsplit(self.path.encode("latin-1").decode("utf-8", "replace"))
        query = {k.lower(): v for k, v in parse_qsl(url.query, keep_blank_values=True)}
        return url.path.lower().rstrip("/"), query

    def send(self, code, body, kind="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def answer(self, result):
        if result is None:
            self.send(404, b"Not found", "text/plain")
        else:
            self.send(200, json.dumps(result).encode("ascii"))

    def do_GET(self):
        path, query = self.target()
        if path.startswith("/img/") and path.endswith(".png"):
            return self.send(200, png(path[5:-4]), "image/png")
        handler = GET.get(path)
        self.answer(handler(query) if handler else None)

    def do_POST(self):
        path, _ = self.target()
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if path not in POST:
            return self.answer(None)
        handler, fallback = POST[path]
        try:
            result = handler(json.loads(raw.decode("utf-8")))
        except (ValueError, KeyError, TypeError, AttributeError):
            result = fallback
        self.answer(result)

    def log_message(self, *args):
        pass


class QuietServer(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        pass


class TLSServer(QuietServer):
    def __init__(self, address, handler, context):
        super().__init__(address, handler)
        self.context = context

    def get_request(self):
        sock, addr = self.socket.accept()
        return self.context.wrap_socket(sock, server_side=True, do_handshake_on_connect=False), addr

    def finish_request(self, request, client_address):
        request.settimeout(Handler.timeout)
        request.do_handshake()          # in the request's own thread, not the accepting one
        super().finish_request(request, client_address)


def main():
    ports = [int(p) for p in sys.argv[1:3]] + [80, 443][len(sys.argv[1:3]):]
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, "server.pem"))
    servers = [QuietServer(("127.0.0.1", ports[0]), Handler),
               TLSServer(("127.0.0.1", ports[1]), Handler, context)]
    threads = [threading.Thread(target=s.serve_forever, daemon=True) for s in servers]
    for t in threads:
        t.start()
    print("shop stand-in: http 127.0.0.1:%d, https 127.0.0.1:%d" % tuple(ports), flush=True)
    try:
        for t in threads:
            t.join()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
