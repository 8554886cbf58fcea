// Wi-Fi transfer page: lists, downloads, uploads, renames, makes folders and deletes through the
// server's routes (/filelist, /device, /upload, /renameormakedir, /deleltefiles). Paths and names
// sent in forms are encodeURIComponent'd once more, since the server decodes them again.
var curDir = "";

function $(id) { return document.getElementById(id); }

function setStatus(text) { $("status").textContent = text; }

function post(url, fields) {
  var body = new URLSearchParams();
  for (var k in fields) body.append(k, fields[k]);
  return fetch(url, { method: "POST", body: body }).then(done);
}

function done(res) {
  return res.text().then(function (text) {
    if (!res.ok) throw new Error(text);
    return text;
  });
}

function fail(err) { setStatus(err.message); }

function cell(row, content) {
  var td = document.createElement("td");
  if (typeof content === "string") td.textContent = content; else if (content) td.appendChild(content);
  row.appendChild(td);
  return td;
}

function button(label, action) {
  var b = document.createElement("button");
  b.textContent = label;
  b.onclick = action;
  return b;
}

function icon(name) {
  var img = document.createElement("img");
  img.src = "/pdf_pro/img/" + name;
  return img;
}

function load(dir) {
  var url = "/filelist" + (dir ? "?dir=" + encodeURIComponent(dir) : "");
  return fetch(url).then(done).then(function (text) {
    var data = JSON.parse(text);
    curDir = data.mCurDir;
    $("curdir").textContent = curDir;
    var list = $("list");
    list.innerHTML = "";
    var slash = curDir.lastIndexOf("/");
    if (slash > 0) {
      var up = document.createElement("tr");
      var a = document.createElement("a");
      a.href = "#";
      a.textContent = "..";
      a.onclick = function () { load(curDir.substring(0, slash)).catch(fail); return false; };
      cell(up, a);
      list.appendChild(up);
    }
    (data.mDirInfo || []).forEach(function (d) { list.appendChild(row(d, true)); });
    (data.mFileInfo || []).forEach(function (f) { list.appendChild(row(f, false)); });
  });
}

function row(item, isDir) {
  var path = curDir + "/" + item.mName;
  var tr = document.createElement("tr");
  var a = document.createElement("a");
  a.textContent = item.mName;
  if (isDir) {
    a.href = "#";
    a.onclick = function () { load(path).catch(fail); return false; };
  } else {
    a.href = path.split("/").map(encodeURIComponent).join("/");
    a.download = item.mName;
  }
  var name = cell(tr, icon(isDir ? "folder.svg" : "file.svg"));
  name.appendChild(a);
  cell(tr, item.mDate);
  cell(tr, isDir ? item.mCount + " items" : item.mSize + " bytes");
  var actions = cell(tr, null);
  actions.appendChild(button("Rename", function () {
    var newName = prompt("New name", item.mName);
    if (!newName || newName === item.mName) return;
    post("/renameormakedir", { type: "renamefile", filepath: encodeURIComponent(path), filename: encodeURIComponent(newName) })
      .then(function () { return load(curDir); }).catch(fail);
  }));
  actions.appendChild(button("Delete", function () {
    if (!confirm("Delete " + item.mName + "?")) return;
    post("/deleltefiles", { filepaths: JSON.stringify([{ path: encodeURIComponent(path) }]) })
      .then(function () { return load(curDir); }).catch(fail);
  }));
  return tr;
}

function uploadNext(files, i) {
  if (i >= files.length) { setStatus("Uploaded " + files.length + " file(s)"); return load(curDir); }
  setStatus("Uploading " + files[i].name + " ...");
  var form = new FormData();
  form.append("file", files[i], encodeURIComponent(files[i].name));
  return fetch("/upload", { method: "POST", body: form }).then(done).then(function (text) {
    var answer = JSON.parse(text);
    if (answer.status !== "200") throw new Error(answer.message);
    return uploadNext(files, i + 1);
  });
}

window.onload = function () {
  $("upload").onclick = function () { uploadNext($("files").files, 0).catch(fail); };
  $("mkdir").onclick = function () {
    var name = prompt("Folder name");
    if (!name) return;
    post("/renameormakedir", { type: "makedir", filepath: encodeURIComponent(curDir), filename: encodeURIComponent(name) })
      .then(function () { return load(curDir); }).catch(fail);
  };
  fetch("/device").then(done).then(function (text) {
    var d = JSON.parse(text);
    $("device").textContent = d.mDeviceName || "";
  }).catch(function () {});
  load("").catch(fail);
};
